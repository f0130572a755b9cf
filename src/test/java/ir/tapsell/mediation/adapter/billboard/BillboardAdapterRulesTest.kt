/*
 * Checks the billboard adapters directly, without an app start. The rewarded test covers how
 * SequentialLoadListener hands load results to queued request ids. The destroy test covers how the
 * banner and native adapters reject destroys for ids they don't hold. The adapters are built with
 * null arguments and their id maps are filled directly, so only this bookkeeping is exercised.
 */
package ir.tapsell.mediation.adapter.billboard

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.billboard.internal.BillboardBannerAdapter
import ir.tapsell.mediation.adapter.billboard.internal.BillboardNativeAdapter
import ir.tapsell.mediation.adapter.billboard.internal.BillboardRewardedAdapter
import ir.tapsell.mediation.adapter.billboard.internal.RewardedLoadCallback
import ir.tapsell.mediation.adapter.billboard.internal.SequentialLoadListener
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.LinkedList

/** The rules the billboard adapter's jobs rest on, on its adapters themselves (the reward rule: BillboardAdapterJobsTest). */
@RunWith(RobolectricTestRunner::class)
class BillboardAdapterRulesTest {
    @Test
    fun loadResultsFillTheRequestIdsInOrderAndExtraResultsAreDropped() {
        val answers = mutableListOf<String>()
        // The adapter is built with nulls because only its rewardedAdIds map is read.
        val adapter = BillboardRewardedAdapter(null, null, null)
        val listener = object : AdNetworkRequestListener {
            override fun onSuccess(requestId: String, requestsList: List<AdNetworkFillResponse>) { answers += "$requestId filled" }
            override fun onFailure(requestId: String, message: String, requestsList: List<AdNetworkFillResponse>) { answers += "$requestId $message" }
        }
        // Each onFailure or onLoad takes the next id from the queue in order. a gets the failure,
        // b gets ad-9 and c gets ad-10, and ad-11 finds the queue empty and is dropped.
        SequentialLoadListener(LinkedList(listOf("a", "b", "c")), RewardedLoadCallback(adapter, listener)).apply {
            onFailure("no fill")
            onLoad("ad-9")
            onLoad("ad-10")
            onLoad("ad-11")
        }
        assertEquals(listOf("a no fill", "b filled", "c filled"), answers)
        // A failed id gets no entry, so a is absent from the map.
        assertEquals(mapOf("b" to "ad-9", "c" to "ad-10"), adapter.rewardedAdIds)
    }

    @Test
    fun destroyingAnUnknownOrDestroyedIdFails() {
        val banner = BillboardBannerAdapter(null, null, null)
        val native = BillboardNativeAdapter(null, null, null)
        banner.bannerIds["b1"] = "ad-1"
        native.nativeAdIds["n1"] = "ad-2"
        // These first destroys succeed and remove the ids. The loop's repeats for b1 and n1
        // therefore fail the same way as the never-known x.
        banner.destroyBanner("b1")
        native.destroyAd("n1")
        for (destroy in listOf({ banner.destroyBanner("b1") }, { banner.destroyBanner("x") }, { native.destroyAd("n1") }, { native.destroyAd("x") })) {
            assertTrue(assertThrows(AdNotFoundException::class.java, destroy).message!!.contains("ad DESTROY was requested"))
        }
    }
}
