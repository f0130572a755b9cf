/*
 * Checks pieces of the Legacy adapter directly under Robolectric, without an app start. The tests
 * cover which banner sizes are supported, which closes bring a reward, and what showing or
 * destroying an unknown id does. A single listener object implements every adapter state listener
 * and the request listener. It writes rewards, close states and request failures into events, so
 * each test asserts on that one list in order.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adapter.legacy.internal.AdClosedNotifier
import ir.tapsell.mediation.adapter.legacy.internal.ClosableCloseAction
import ir.tapsell.mediation.adapter.legacy.internal.LegacyAdStore
import ir.tapsell.mediation.adapter.legacy.internal.LegacyInterstitialAdapter
import ir.tapsell.mediation.adapter.legacy.internal.LegacyNativeAdapter
import ir.tapsell.mediation.adapter.legacy.internal.LegacyRewardedAdapter
import ir.tapsell.mediation.adapter.legacy.internal.LegacyUnityCommunicator
import ir.tapsell.mediation.adapter.legacy.internal.NativeListenerStore
import ir.tapsell.mediation.adapter.legacy.internal.TapsellBannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.mediator.waitFor
import ir.tapsell.mediation.unity.UnityGateway
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.legacy.LegacyAds

/** The rules the Legacy adapter's jobs rest on, on its adapters themselves. */
@RunWith(RobolectricTestRunner::class)
class LegacyRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()

    private val listener = object : AdapterAdStateListener.Rewarded, AdapterAdStateListener.Interstitial,
        AdapterAdStateListener.Banner, AdapterAdStateListener.Native, AdNetworkRequestListener {
        override fun onRewarded() { events += "reward" }
        override fun onAdClosed(completionState: AdShowCompletionState) { events += completionState.name }
        override fun onAdClicked() {}
        override fun onAdImpression() {}
        override fun onPaidEvent(adRevenue: AdRevenue) {}
        override fun onAdFailed(message: String) {}
        override fun onSuccess(requestId: String, requestsList: List<AdNetworkFillResponse>) {}
        override fun onFailure(requestId: String, message: String, requestsList: List<AdNetworkFillResponse>) {
            // This is the only write taken under a lock, matching the banner test, which reads
            // events after its loads have run.
            synchronized(events) { events += "$requestId $message" }
        }
    }

    @Test
    fun theFourBannerSizesLoadTheirTypeAndAnyOtherFailsEveryId() {
        // LegacyAds is shared with other classes, so its events are cleared here before exactly
        // eight loads are counted.
        synchronized(LegacyAds.events) { LegacyAds.events.clear() }
        val adapter = TapsellBannerAdapter(context)
        // Every BannerSize is requested for two ids named after it, such as BANNER_320_50-1 and
        // BANNER_320_50-2, with the size's name as the zone.
        BannerSize.values().forEach { adapter.requestNewAd(AdapterRequest.Banner(listOf("${it}-1", "${it}-2"), it.name, it), activity, listener) }
        // Four supported sizes times two ids give the eight loads waited for.
        assertTrue(waitFor(5) { LegacyAds.events.size == 8 })
        assertEquals(listOf("BANNER_320_50 BANNER_320x50", "BANNER_320_100 BANNER_320x100", "BANNER_250_250 BANNER_250x250",
            "BANNER_300_250 BANNER_300x250").flatMap { listOf("loadBanner $it", "loadBanner $it") },
            LegacyAds.events.map { it.substringBeforeLast(' ') })
        val others = listOf(BannerSize.BANNER_300_50, BannerSize.BANNER_320_90, BannerSize.BANNER_468_60,
            BannerSize.BANNER_728_90, BannerSize.BANNER_160_600, BannerSize.BANNER_ADAPTIVE)
        // Each of the six other sizes fails both of its ids with the same message, giving twelve
        // failures in the order listed.
        assertEquals(others.flatMap { listOf("$it-1 Banner size not supported.", "$it-2 Banner size not supported.") },
            events.filter { it.endsWith("supported.") })
    }

    @Test
    fun aRewardComesOnlyWithARewardedAdWatchedToTheEnd() {
        val rewarded = LegacyAdStore(context, AdType.REWARDED)
        val interstitial = LegacyAdStore(context, AdType.INTERSTITIAL)
        // A rewarded ad watched to the end reports COMPLETED and then the reward. An unwatched one
        // gives SKIPPED and no reward. A watched interstitial gives COMPLETED but no reward.
        AdClosedNotifier(listener, true, rewarded)()
        AdClosedNotifier(listener, false, rewarded)()
        AdClosedNotifier(listener, true, interstitial)()
        // The network's close reports only an interstitial's, whose completion is unknown.
        ClosableCloseAction(listener, rewarded)()
        ClosableCloseAction(listener, interstitial)()
        // The order matters: the reward follows its COMPLETED, and the rewarded
        // ClosableCloseAction adds no entry.
        assertEquals(listOf("COMPLETED", "reward", "SKIPPED", "COMPLETED", "UNKNOWN"), events)
    }

    @Test
    fun unknownIdsFailOnShowAndDestroy() {
        val banner = TapsellBannerAdapter(context)
        // The native adapter needs a listener store and a communicator to be built, even though
        // only its id lookups are exercised here.
        val native = LegacyNativeAdapter(NativeListenerStore(), LegacyUnityCommunicator(UnityGateway(), TapsellMoshi()), context)
        val view = NativeAdView.Builder(NativeAdViewContainer(activity)).build()
        val shows = listOf<() -> Unit>(
            { LegacyRewardedAdapter(context).showAd("x", null, activity, listener) },
            { LegacyInterstitialAdapter(context).showAd("x", null, activity, listener) },
            { banner.showAd("x", BannerContainer(activity), null, activity, listener) },
            { native.showAd("x", view, null, activity, listener) },
        )
        // Each show rejects the unknown id with AdNotFoundException, whose message names the SHOW
        // step.
        shows.forEach { assertTrue(assertThrows(AdNotFoundException::class.java, it).message!!.contains("ad SHOW was requested")) }
        // Destroying an unknown id fails with the DESTROY message, as destroys do for the
        // billboard adapters.
        listOf({ banner.destroyBanner("x") }, { native.destroyAd("x") }).forEach {
            assertTrue(assertThrows(AdNotFoundException::class.java, it).message!!.contains("ad DESTROY was requested"))
        }
    }
}
