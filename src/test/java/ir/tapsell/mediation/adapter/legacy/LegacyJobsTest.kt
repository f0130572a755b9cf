/*
 * Drives the Legacy adapter end to end under AppStartRunner. LegacyAds records what the network's
 * SDK is told and holds the ad each zone returns. The server starts once per class, and clear
 * empties LegacyAds at class start and after every test so that events and zones don't leak
 * between tests. Each test gets a one-entry waterfall per ad type, whose network zone is the zone
 * prefixed with l, so zr is served from lzr. A test puts a zone's ad with ad, requests it through
 * TapsellMediation, and reads the mediator's answers and messages.
 */
package ir.tapsell.mediation.adapter.legacy

import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adapter.legacy.internal.LegacyComponent
import ir.tapsell.mediation.adapter.legacy.internal.LegacyInterstitialAdapter
import ir.tapsell.mediation.adapter.legacy.internal.LegacyNativeAdapter
import ir.tapsell.mediation.adapter.legacy.internal.LegacyRewardedAdapter
import ir.tapsell.mediation.adapter.legacy.internal.TapsellBannerAdapter
import ir.tapsell.mediation.adapter.legacy.unity.Legacy
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.host.AppStartRunner
import ir.tapsell.mediation.mediator.MediatorServer
import ir.tapsell.mediation.mediator.answer
import ir.tapsell.mediation.mediator.game
import ir.tapsell.mediation.mediator.mediator
import ir.tapsell.mediation.mediator.messages
import ir.tapsell.mediation.mediator.waitFor
import ir.tapsell.mediation.unity.TapsellMediation
import ir.tapsell.sdk.bannerads.TapsellBannerView
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import stubs.legacy.LegacyAds

/** The Legacy adapter's jobs, from the app's start as the Unity game drives the mediator. */
@RunWith(AppStartRunner::class)
class LegacyJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = MediatorServer.start().also { clear() }

        /** What the network's SDK was told and its ads, as a new run has them. */
        fun clear() {
            // events is cleared under its own lock, the same lock the rules test takes, because it
            // can be appended to while a test runs.
            synchronized(LegacyAds.events) { LegacyAds.events.clear() }
            LegacyAds.zones.clear()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = MediatorServer.stop()
    }

    @Before
    fun data() {
        game()
        for ((zone, type) in listOf("zr" to AdType.REWARDED, "zi" to AdType.INTERSTITIAL, "zb" to AdType.BANNER, "zn" to AdType.NATIVE)) {
            MediatorServer.waterfall(zone, type, "Legacy/l$zone/1000/5000")
        }
        assertTrue(waitFor { mediator.adapterProvider().adaptersByNetwork.containsKey(AdNetwork.Name.Legacy) })
    }

    @After
    fun end() = clear()

    /**
     * put replaces any earlier ad for the zone; the full-screen test relies on this to swap in an
     * ad that has no id.
     */
    private fun ad(zone: String, json: String) = LegacyAds.zones.put(zone, JSONObject(json))

    private fun request(requestId: String, call: () -> Unit): String = call().let { answer(requestId)!!.getString("adId") }

    /**
     * Clicks a child of the shown ad by position. In the full-screen test, index 0 leads to the
     * click and index 2 to the close.
     */
    private fun tap(index: Int) = LegacyAds.shown!!.getChildAt(index).performClick()

    @Test
    fun registrationStartsTheSdkWithTheNetworkKeyAndRegistersTheFourAdapters() {
        assertTrue(TapsellInternals.getComponent(LegacyComponent::class.java) != null)
        // Exactly one event means registration initialized the SDK once with the network's key and
        // called nothing else.
        assertEquals(listOf("initialize key-Legacy"), LegacyAds.events)
        assertEquals(
            listOf(LegacyRewardedAdapter::class, LegacyInterstitialAdapter::class, TapsellBannerAdapter::class, LegacyNativeAdapter::class),
            mediator.adapterProvider().adaptersByNetwork[AdNetwork.Name.Legacy]!!.map { it::class })
    }

    @Test
    fun fullScreenAdsAreRequestedShownAndTheirEventsAnswered() {
        ad("lzr", """{"adId":"r1","rewarded":true}""")
        ad("lzi", """{"adId":"i1"}""")
        val rewarded = request("r1") { TapsellMediation.requestRewardedAd("zr", "r1") }
        TapsellMediation.showRewardedAd(rewarded)
        assertTrue(waitFor { messages("OnAdImpression") == listOf(rewarded) })
        tap(0)
        tap(2)
        assertTrue(waitFor { messages("OnUserRewarded") == listOf(rewarded) })
        assertEquals(listOf(rewarded), messages("OnAdClicked"))
        assertEquals("""{"adId":"$rewarded","completionState":"COMPLETED"}""", messages("OnAdClosed").single())
        val interstitial = request("i1") { TapsellMediation.requestInterstitialAd("zi", "i1") }
        TapsellMediation.showInterstitialAd(interstitial)
        assertTrue(waitFor { LegacyAds.shown != null })
        tap(2)
        assertTrue(waitFor { messages("OnAdClosed").size == 2 })
        // The interstitial's close is the second OnAdClosed, and its completion is UNKNOWN where
        // the rewarded close was COMPLETED.
        assertEquals("UNKNOWN", JSONObject(messages("OnAdClosed")[1]).getString("completionState"))
        // The network's answer without an ad id fails with its message.
        ad("lzi", "{}")
        TapsellMediation.requestInterstitialAd("zi", "i2")
        // The failure message maps each network name to its error; here the one-entry waterfall's
        // only network reports the missing ad id.
        assertEquals("{Legacy=Ad id is null}", answer("i2")!!.getString("message"))
    }

    @Test
    fun bannersLoadShowWithImpressionAndClickAndAreDestroyed() {
        ad("lzb", """{"adId":"b1","title":"Banner"}""")
        val banner = request("b1") { TapsellMediation.requestBannerAd("zb", 5, "b1") }
        // Size 5 reaches the SDK as BANNER_300x250, in a load for zone lzb.
        assertTrue(LegacyAds.events.contains("loadBanner lzb BANNER_300x250 MEDIATION/Unity"))
        TapsellMediation.showBannerAd(banner, 0)
        // The impression marked at load reaches the listener that show subscribes.
        assertTrue(waitFor { messages("OnAdImpression") == listOf(banner) })
        val content = UnityPlayer.currentActivity.window.decorView
        // Searches depth first from the decor view for the first TapsellBannerView and returns
        // null once the banner is gone.
        fun find(v: android.view.View): android.view.View? = v as? TapsellBannerView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(content)!!.performClick()
        assertTrue(waitFor { messages("OnAdClicked") == listOf(banner) })
        TapsellMediation.destroyBannerAd(banner)
        // Destroying tells the SDK and also removes the banner view, and either can lag, so one
        // wait covers both.
        assertTrue(waitFor { LegacyAds.events.contains("destroyBanner") && find(content) == null })
    }

    @Test
    fun nativeContentGoesToTheGameAndItsReportsComeBack() {
        ad("lzn", """{"adId":"n1","title":"T","iconUrl":"http://i","callToActionText":"Go"}""")
        // request reads adId from the answer, so native is the mediator's id; the game passes that
        // same id back to the Legacy callbacks below.
        val native = request("n1") { TapsellMediation.requestNativeAd("zn", "n1") }
        TapsellMediation.showNativeAd(native)
        assertTrue(waitFor { messages("OnLegacyNativeAdShow").isNotEmpty() })
        assertEquals("""{"requestId":"$native","content":{"adId":"n1","title":"T","iconUrl":"http://i","callToActionText":"Go"}}""",
            messages("OnLegacyNativeAdShow").single())
        // The failure is reported last and is the only one waited for; the impression and click
        // checks after it assume the earlier reports were handled first.
        Legacy.onNativeAdImpression(native)
        Legacy.onNativeAdClick(native)
        Legacy.onNativeAdImpressionFailure(native, "broken")
        assertTrue(waitFor { messages("OnFailedShow").isNotEmpty() })
        assertEquals(listOf(native), messages("OnAdImpression"))
        assertEquals(listOf(native), messages("OnAdClicked"))
        assertEquals("broken", JSONObject(messages("OnFailedShow").single()).getString("message"))
        // The game's impression and click reach the SDK with the network zone and the content's
        // adId.
        assertTrue(LegacyAds.events.containsAll(listOf("nativeShown lzn n1", "nativeClick lzn n1")))
    }
}
