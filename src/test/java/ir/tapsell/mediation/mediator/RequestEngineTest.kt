/*
 * Checks the request engine's rules through the game bridge, with scripted adapters for Tapsell
 * and Legacy. It covers waterfall order with gaps and timeouts, failure messages and fill reports,
 * joint native sub-requests, debouncing of repeated requests and shows, an inactive app, and how
 * consent is resolved. Most tests write their own waterfall to MediatorServer first. They then
 * wait in ready() until both networks' adapters are registered, and only then do they send
 * requests.
 */
package ir.tapsell.mediation.mediator

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.host.AppStartRunner
import ir.tapsell.mediation.internal.DaggerMediatorComponent
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.unity.TapsellMediation
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** The request engine's rules, with test adapters registered for both networks. */
@RunWith(AppStartRunner::class)
class RequestEngineTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = MediatorServer.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = MediatorServer.stop()
    }

    /**
     * JUnit creates one instance per test, so these scripted adapters start each test with clean
     * answers and records.
     */
    private val tapsell = TestAdapters(AdNetwork.Name.Tapsell)
    private val legacy = TestAdapters(AdNetwork.Name.Legacy)

    @Before
    fun adapters() {
        game()
        tapsell.register()
        legacy.register()
    }

    /**
     * Waits for Legacy's rewarded adapter in particular, since it is registered second, and for
     * entries for both networks.
     */
    private fun ready() = assertTrue(waitFor { legacy.rewarded in mediator.adapterProvider().adaptersByNetwork[AdNetwork.Name.Legacy].orEmpty() && mediator.adapterProvider().adaptersByNetwork.size == 2 })

    /**
     * Returns the first stored fill report, or null if none was stored within the wait.
     */
    private fun fill(): Report.Fill? {
        val reports = (mediator as DaggerMediatorComponent).reportPosterSupplier.get() as ReportManager
        waitFor { reports.storedReports.any { it is Report.Fill } }
        return reports.storedReports.filterIsInstance<Report.Fill>().firstOrNull()
    }

    @Test
    fun networksAreAskedInWaterfallOrderTheNextAfterTheGapOrAFailure() {
        // An 800 ms gap with long timeouts means only the gap or a failure moves the request on to
        // Legacy.
        MediatorServer.waterfall("z", AdType.REWARDED, "Tapsell/t/800/10000", "Legacy/l/800/10000")
        tapsell.answer = "none"
        ready()
        TapsellMediation.requestRewardedAd("z", "r1")
        assertTrue(answer("r1")!!.has("adId"))
        // Tapsell does not answer, so Legacy is asked once Tapsell's gap time has passed.
        assertTrue(legacy.at[0] - tapsell.at[0] >= 800)
        // A failure moves on at once.
        tapsell.answer = "fail"
        TapsellMediation.requestRewardedAd("z", "r2")
        assertTrue(answer("r2")!!.has("adId"))
        // Index 1 holds the second request's ask. With Tapsell failing, Legacy is asked well
        // within 800 ms.
        assertTrue(legacy.at[1] - tapsell.at[1] < 800)
    }

    @Test
    fun aNetworkThatDoesNotAnswerFailsAtItsTimeout() {
        // Tapsell's 300 ms timeout is far below its 60 s gap, so the timeout ends its turn, and
        // Legacy then fails at once.
        MediatorServer.waterfall("z", AdType.REWARDED, "Tapsell/t/60000/300", "Legacy/l/60000/10000")
        tapsell.answer = "none"
        legacy.answer = "fail"
        ready()
        TapsellMediation.requestRewardedAd("z", "r1")
        // The failure message maps each network to its reason, in waterfall order.
        assertEquals("{Tapsell=Tapsell timeout, Legacy=no fill}", answer("r1")!!.getString("message"))
        assertEquals(listOf(AdNetworkFillStatus.FAILED, AdNetworkFillStatus.FAILED), fill()!!.fillResponses.map { it.status })
        // No network filled, so the fill report names none.
        assertNull(fill()!!.adNetwork)
    }

    @Test
    @AppStartRunner.Settings("config.maxAllowedJointNativeRequests=2")
    fun severalNativeAdsAreSubRequestsSentTogetherAndTheCountIsCapped() {
        MediatorServer.waterfall("n", AdType.NATIVE, "Tapsell/t/60000/10000", "Legacy/l/60000/10000")
        tapsell.answer = "fail"
        ready()
        // Three ads are asked for, but the cap of 2 leaves two sub-requests, hence two answers.
        TapsellMediation.requestMultipleNativeAds("n", 3, "r1")
        assertTrue(waitFor { messages("OnSuccessfulRequest").size == 2 })
        val adIds = messages("OnSuccessfulRequest").map { org.json.JSONObject(it).getString("adId") }
        // The two answers carry different ad ids.
        assertEquals(2, adIds.toSet().size)
        // Both sub-requests went to each network in one call, the second after the first failed them.
        assertEquals(adIds.map { "Tapsell:$it" }.toSet(), tapsell.asked.toSet())
        assertEquals(adIds.map { "Legacy:$it" }.toSet(), legacy.asked.toSet())
    }

    @Test
    fun requestsAndShowsOfOneKeyAreDebounced() {
        // With a single network, any second ask would show up in asked.
        MediatorServer.waterfall("z", AdType.REWARDED, "Tapsell/t/1000/10000")
        ready()
        // The repeated request joins the first one, which alone is answered.
        TapsellMediation.requestRewardedAd("z", "r1")
        TapsellMediation.requestRewardedAd("z", "r2")
        val adId = answer("r1")!!.getString("adId")
        // A condition that is never true just turns the looper for one second, giving a duplicate
        // time to arrive.
        waitFor(1) { false }
        assertEquals(1, tapsell.asked.size)
        assertFalse(messages("OnSuccessfulRequest").any { it.contains("\"r2\"") })
        TapsellMediation.showRewardedAd(adId)
        // The second show of the same id is debounced, so only one impression message arrives.
        TapsellMediation.showRewardedAd(adId)
        assertTrue(waitFor { messages("OnAdClosed").isNotEmpty() })
        waitFor(1) { false }
        assertEquals(1, messages("OnAdImpression").size)
    }

    @Test
    @AppStartRunner.Settings("config.appStatus=\"IN_ACTIVE\"")
    fun anInactiveAppFailsRequestsWithoutAskingNetworks() {
        MediatorServer.waterfall("z", AdType.REWARDED, "Tapsell/t/1000/10000")
        // The app status alone fails the request, and Tapsell's adapter is never asked.
        TapsellMediation.requestRewardedAd("z", "r1")
        assertEquals("Failed to request ad. App is inactive.", answer("r1")!!.getString("message"))
        assertTrue(tapsell.asked.isEmpty())
    }

    @Test
    @AppStartRunner.Settings("installer=com.android.vending")
    fun anUnknownConsentOnGooglePlayReadsTheStoredChoice() {
        val consent = mediator.userConsentCourier().consentManager
        // The stored choice is written directly as an ordinal, without going through
        // setUserConsent.
        consent.storage.storedConsentStatus = UserConsentStatus.REJECTED.ordinal
        // With this installer, UNKNOWN falls back to the stored choice, while an explicit REJECTED
        // withholds consent whatever is stored.
        assertFalse(consent.resolveSdkConsent(UserConsentStatus.UNKNOWN))
        consent.storage.storedConsentStatus = UserConsentStatus.APPROVED.ordinal
        assertTrue(consent.resolveSdkConsent(UserConsentStatus.UNKNOWN))
        assertFalse(consent.resolveSdkConsent(UserConsentStatus.REJECTED))
    }

    @Test
    fun elsewhereARejectionKeepsTheSdkConsent() {
        ready()
        // Without the installer setting, a rejection leaves the SDK's consent granted, and UNKNOWN
        // also resolves to granted.
        TapsellMediation.setUserConsent(false)
        assertTrue(waitFor { PrivacySettingsProvider.userConsentStatus == UserConsentStatus.REJECTED })
        assertTrue(PrivacySettingsProvider.sdkConsentStatus)
        assertTrue(mediator.userConsentCourier().consentManager.resolveSdkConsent(UserConsentStatus.UNKNOWN))
    }
}
