/*
 * Runs the billboard adapter end to end under AppStartRunner. The game side calls
 * TapsellMediation, the mediator routes each request through a waterfall to the billboard adapter,
 * and the results come back as answers and messages that the test reads. The servers start once
 * per class through billboardServers. Before each test, BillboardJobs is reset, the default ad
 * JSON is installed, and each ad type gets a one-entry waterfall; setup then waits until the
 * mediator has registered the adapters. Full-screen shows are driven by building the started
 * activity with fullScreen and clicking elements by tag with tap.
 */
package ir.tapsell.mediation.adapter.billboard

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adapter.billboard.internal.BillboardAdapterComponent
import ir.tapsell.mediation.adapter.billboard.internal.BillboardBannerAdapter
import ir.tapsell.mediation.adapter.billboard.internal.BillboardInterstitialAdapter
import ir.tapsell.mediation.adapter.billboard.internal.BillboardNativeAdapter
import ir.tapsell.mediation.adapter.billboard.internal.BillboardRewardedAdapter
import ir.tapsell.mediation.adapter.billboard.unity.Billboard
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.billboard.BillboardJobs
import ir.tapsell.mediation.billboard.di.BillboardComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.host.AppStartRunner
import ir.tapsell.mediation.mediator.MediatorServer
import ir.tapsell.mediation.mediator.answer
import ir.tapsell.mediation.mediator.game
import ir.tapsell.mediation.mediator.mediator
import ir.tapsell.mediation.mediator.messages
import ir.tapsell.mediation.mediator.waitFor
import ir.tapsell.mediation.unity.TapsellMediation
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import stubs.legacy.LegacyAds

/** The billboard adapter's jobs, from the app's start as the Unity game drives the mediator. */
@RunWith(AppStartRunner::class)
class BillboardAdapterJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServers() = billboardServers()

        @JvmStatic
        @AfterClass
        fun stopServers() = MediatorServer.stop().also { MediatorServer.zones.clear() }
    }

    @Before
    fun data() {
        game()
        BillboardJobs.reset()
        // Every test starts from this default one-page ad. A test that needs a different ad, such
        // as the one with a long completeMs, overwrites adJson after setup.
        BillboardJobs.adJson = billboardAd()
        for ((zone, type) in listOf("bzr" to AdType.REWARDED, "bzi" to AdType.INTERSTITIAL, "bzb" to AdType.BANNER, "bzn" to AdType.NATIVE)) {
            // The network's zone id is the mediator zone prefixed with t, so bzr is served from
            // zone tbzr.
            MediatorServer.waterfall(zone, type, "Tapsell/t$zone/1000/5000")
        }
        // The adapters are registered after app start rather than during this method, so without
        // this wait a test could request before the network is known.
        assertTrue(waitFor { mediator.adapterProvider().adaptersByNetwork.containsKey(AdNetwork.Name.Tapsell) })
    }

    /**
     * Runs the request call, then reads the answer the mediator sent for requestId. The !! fails
     * the test when no answer came, and getString fails when the answer carries no adId.
     */
    private fun request(requestId: String, call: () -> Unit): String = call().let { answer(requestId)!!.getString("adId") }

    @Test
    fun registrationBuildsTheComponentsAndRegistersTheFourAdapters() {
        assertTrue(TapsellInternals.getComponent(BillboardAdapterComponent::class.java) != null)
        assertTrue(TapsellInternals.getComponent(BillboardComponent::class.java) != null)
        // The list is compared in order, so it must match the order in which the component
        // registers the four adapters.
        assertEquals(
            listOf(BillboardRewardedAdapter::class, BillboardInterstitialAdapter::class, BillboardBannerAdapter::class, BillboardNativeAdapter::class),
            mediator.adapterProvider().adaptersByNetwork[AdNetwork.Name.Tapsell]!!.map { it::class })
    }

    @Test
    @AppStartRunner.Settings("config.mediationReportInterval=500")
    fun aRewardedAdIsShownClickedClosedAndRewarded() {
        val ad = request("r1") { TapsellMediation.requestRewardedAd("bzr", "r1") }
        TapsellMediation.showRewardedAd(ad)
        // Showing only starts an activity; fullScreen builds that activity so its views exist for
        // tap.
        val activity = fullScreen()
        assertTrue(waitFor { messages("OnAdImpression") == listOf(ad) })
        // The default ad's completeMs is 0, so the reward page is already complete when close is
        // tapped, and the close reports COMPLETED together with a reward.
        tap(activity.window.decorView, "go")
        tap(activity.window.decorView, "close")
        assertTrue(waitFor { messages("OnUserRewarded") == listOf(ad) })
        assertEquals(listOf(ad), messages("OnAdClicked"))
        assertEquals("""{"adId":"$ad","completionState":"COMPLETED"}""", messages("OnAdClosed").single())
        // The fill and the impression are reported to the mediation server.
        assertTrue(waitFor { MediatorServer.server.received("/api/v1/report").any { "IMPRESSION" in it.body } })
        assertTrue(MediatorServer.server.received("/api/v1/report").any { "\"FILL\"" in it.body && "\"Tapsell\"" in it.body })
    }

    @Test
    fun aRewardedAdClosedBeforeItsRewardPageCompletesIsSkippedWithoutReward() {
        // With a completeTime of 60000 ms, the reward page cannot complete before close is tapped
        // below, so the close becomes SKIPPED.
        BillboardJobs.adJson = billboardAd(completeMs = 60_000)
        val ad = request("r1") { TapsellMediation.requestRewardedAd("bzr", "r1") }
        TapsellMediation.showRewardedAd(ad)
        val activity = fullScreen()
        assertTrue(waitFor { messages("OnAdImpression") == listOf(ad) })
        tap(activity.window.decorView, "close")
        assertTrue(waitFor { messages("OnAdClosed").isNotEmpty() })
        assertEquals("""{"adId":"$ad","completionState":"SKIPPED"}""", messages("OnAdClosed").single())
        assertTrue(messages("OnUserRewarded").isEmpty())
    }

    @Test
    fun anInterstitialIsShownClickedAndClosed() {
        val ad = request("i1") { TapsellMediation.requestInterstitialAd("bzi", "i1") }
        TapsellMediation.showInterstitialAd(ad)
        val activity = fullScreen()
        assertTrue(waitFor { messages("OnAdImpression") == listOf(ad) })
        tap(activity.window.decorView, "go")
        tap(activity.window.decorView, "close")
        assertTrue(waitFor { messages("OnAdClosed").isNotEmpty() })
        assertEquals(listOf(ad), messages("OnAdClicked"))
    }

    @Test
    fun aBannerOfTheSizeIsShownAtThePositionClickedAndDestroyed() {
        // Size 2 and position 1 lead to the 90-pixel height and the bottom-center gravity checked
        // below.
        val ad = request("b1") { TapsellMediation.requestBannerAd("bzb", 2, "b1") }
        TapsellMediation.showBannerAd(ad, 1)
        assertTrue(waitFor { messages("OnAdImpression") == listOf(ad) })
        val content = UnityPlayer.currentActivity.findViewById<ViewGroup>(android.R.id.content)!!
        // single() fails if the show added no BannerContainer to the content view, or more than
        // one.
        val container = (0 until content.childCount).map(content::getChildAt).filterIsInstance<BannerContainer>().single()
        assertEquals(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, (container.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals(90, container.getChildAt(0).height)
        // tap searches the whole content view for the go element's id, so it reaches the button
        // inside the banner.
        tap(content, "go")
        assertTrue(waitFor { messages("OnAdClicked") == listOf(ad) })
        TapsellMediation.destroyBannerAd(ad)
        // Destroying the banner empties its container rather than removing the container, so the
        // check is on the child count.
        assertTrue(waitFor { container.childCount == 0 })
    }

    @Test
    fun nativeContentGoesToTheGameAndItsReportsComeBack() {
        // Switches what BillboardJobs serves before the request, so the native zone is filled with
        // native content.
        BillboardJobs.run("ad=native")
        // Two ads are requested under one request id, and each fill arrives as its own
        // OnSuccessfulRequest message.
        TapsellMediation.requestMultipleNativeAds("bzn", 2, "n1")
        assertTrue(waitFor { messages("OnSuccessfulRequest").size == 2 })
        // These are the mediator's ad ids, used with TapsellMediation. The Billboard callbacks
        // below take the content's own adId instead, read from the show message.
        val (first, second) = messages("OnSuccessfulRequest").map { JSONObject(it).getString("adId") }
        TapsellMediation.showNativeAd(first)
        assertTrue(waitFor { messages("OnBillboardNativeAdShow").isNotEmpty() })
        val content = JSONObject(messages("OnBillboardNativeAdShow").single()).also { assertEquals(first, it.getString("mediationAdId")) }
            .getJSONObject("content")
        assertEquals("Warm boots", content.getString("title"))
        assertTrue(content.getString("imageUrl").endsWith("img/media.png"))
        Billboard.onNativeAdImpression(content.getString("adId"))
        Billboard.onNativeAdClick(content.getString("adId"), "NATIVE_AD_CTA")
        assertTrue(waitFor { messages("OnAdClicked") == listOf(first) })
        assertEquals(listOf(first), messages("OnAdImpression"))
        TapsellMediation.destroyNativeAd(first)
        assertTrue(waitFor { messages("OnBillboardNativeAdDestroy").isNotEmpty() })
        // The game's failure to draw the second one fails its show.
        TapsellMediation.showNativeAd(second)
        assertTrue(waitFor { messages("OnBillboardNativeAdShow").size == 2 })
        // The second show's content is the second OnBillboardNativeAdShow message, at index 1.
        Billboard.onNativeAdImpressionFailure(JSONObject(messages("OnBillboardNativeAdShow")[1]).getJSONObject("content").getString("adId"), "broken")
        assertTrue(waitFor { messages("OnFailedShow").isNotEmpty() })
        assertEquals("""{"adId":"$second","message":"broken"}""", messages("OnFailedShow").single())
    }

    @Test
    fun failuresReachTheGameAndTheNextNetworkFillsForAFailingOne() {
        MediatorServer.waterfall("bempty", AdType.REWARDED)
        TapsellMediation.requestRewardedAd("bempty", "e1")
        // No network was tried in an empty waterfall, so the failure message is an empty map of
        // per-network errors.
        assertEquals("{}", answer("e1")!!.getString("message"))
        // An unknown ad id is reported to the game as OnFailedShow.
        TapsellMediation.showRewardedAd("no-such-ad")
        assertTrue(waitFor { messages("OnFailedShow").isNotEmpty() })
        // Tapsell has no ad left: the server's error fails it at once (not after its minute's
        // timeout); Legacy, next in the waterfall, fills.
        BillboardJobs.adsLeft = 0
        // Zone lz must hold an ad before the request, or the second waterfall entry has nothing to
        // fill with.
        LegacyAds.zones["lz"] = JSONObject("""{"adId":"L1"}""")
        MediatorServer.waterfall("bzf", AdType.REWARDED, "Tapsell/bzf/60000/60000", "Legacy/lz/1000/5000")
        TapsellMediation.requestRewardedAd("bzf", "f1")
        assertTrue(answer("f1")!!.has("adId"))
        assertTrue(LegacyAds.events.any { it.startsWith("requestAd lz") })
        // Clears the zones so that this ad cannot fill a Legacy request in a later test.
        LegacyAds.zones.clear()
    }
}
