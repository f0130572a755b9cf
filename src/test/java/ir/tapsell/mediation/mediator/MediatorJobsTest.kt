/*
 * Exercises the mediator's background jobs, each from an app start that AppStartRunner drives as a
 * Unity host, against a MediatorServer that is started once for the class. Before every test the
 * server is given its networks and a rewarded waterfall for zone z1. Because work runs off the
 * test thread, tests poll with waitFor inside assertTrue and reach into the Dagger graph through
 * mediator. Tests that swap shared process state, such as the registered MediatorComponent or the
 * default ProxySelector, put it back in a finally block so that later tests still see it.
 */
package ir.tapsell.mediation.mediator

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.core.internal.Platform
import ir.tapsell.mediation.core.internal.PlatformKt.platform
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.host.AppStartRunner
import ir.tapsell.mediation.internal.AdFillStatus
import ir.tapsell.mediation.internal.ConnectionType
import ir.tapsell.mediation.internal.DaggerMediatorComponent
import ir.tapsell.mediation.internal.MediationProxySelector
import ir.tapsell.mediation.internal.ReportPosterTaskOptions
import ir.tapsell.mediation.internal.defaultNetworks
import ir.tapsell.mediation.internal.initializedAdNetworks
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.tasks.DefaultWaterfallsRequestTask
import ir.tapsell.mediation.tasks.ReportPosterTask
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.unity.TapsellMediation
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.URI
import java.util.UUID
import java.util.concurrent.TimeUnit

/** The mediator's jobs, each from the app's start as the Unity game drives it. */
@RunWith(AppStartRunner::class)
class MediatorJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = MediatorServer.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = MediatorServer.stop()
    }

    /**
     * The network order Tapsell then Legacy is what the start test and the enabled-networks test
     * expect.
     */
    @Before
    fun data() {
        game()
        MediatorServer.networks = listOf("Tapsell", "Legacy")
        // The app is already up: the zone stays in place for its default waterfalls' fetch.
        MediatorServer.waterfall("z1", AdType.REWARDED, "Tapsell/tz1/1000/5000", "Legacy/lz1/1000/5000")
    }

    /**
     * A getter, so each access fetches from the supplier again; the casts throw if the graph or
     * the poster is of another type.
     */
    private val reports get() = (mediator as DaggerMediatorComponent).reportPosterSupplier.get() as ReportManager

    /**
     * True once the startup gate completes within waitFor's wait; later assertions on fetched
     * state rely on it.
     */
    private fun enabled() = waitFor { mediator.mediatorLifecycle().startupGate.isCompleted() }

    @Test
    fun startRegistersTheMediatorAndTheAdaptersInTheApp() {
        // Polled, because the component may be registered only after the test begins.
        assertTrue(waitFor { TapsellInternals.componentsByName.containsKey("Mediator") })
        assertEquals(Platform.Unity, platform())
        // Its Moshi adapters are added: options are written by their label.
        assertEquals("""{"jsonType":"REWARDED"}""", TapsellInternals.getComponent(CoreComponent::class.java)!!
            .tapsellMoshi().toJson(AdOptions::class.java, AdOptions.Rewarded))
        // defaultNetworks is compared as a list, so its order counts; the initialized networks are
        // compared as a set, so theirs does not.
        assertTrue(defaultNetworks == listOf(AdNetwork.Name.Tapsell, AdNetwork.Name.Legacy) && initializedAdNetworks == setOf(AdNetwork.Name.Tapsell, AdNetwork.Name.Legacy))
        assertTrue(enabled())
        assertTrue(waitFor { mediator.mediatorLifecycle().initializationGate.isCompleted() })
    }

    @Test
    fun enabledNetworksAreFetchedStoredAndEnabled() {
        assertTrue(enabled())
        val provider = mediator.adNetworkConfigProvider()
        assertEquals(listOf(AdNetwork.Name.Tapsell, AdNetwork.Name.Legacy), provider.enabledAdNetworks.map { it.name })
        // Both sides become lists, so the comparison is element by element in order, whatever the
        // collection types are.
        assertEquals(provider.enabledAdNetworks.toList(), provider.storedNetworks.toList())
        assertEquals("key-Legacy", provider.enabledAdNetworks[1].key)
        // last() takes the latest call to the endpoint and throws if none arrived.
        assertNotNull(MediatorServer.server.received("/api/v1/ad-network-app/enabled").last().header("app-key"))
    }

    @Test
    fun waterfallsAreCachedAndAZoneFetchedForAWaitingRequest() {
        // Listing "late" in notDefault keeps it out of the default fetch, so the waterfall map
        // lacks it until a request asks for it.
        MediatorServer.notDefault += "late"
        MediatorServer.waterfall("late", AdType.REWARDED, "Unknown/tl/1000/5000")
        // When its first run fails, the default fetch runs again after its backoff (30 s of the device's time).
        assertTrue(waitFor(step = 100) { mediator.waterfallProvider().waterfalls.containsKey("z1") })
        assertFalse(mediator.waterfallProvider().waterfalls.containsKey("late"))
        TapsellMediation.requestRewardedAd("late", "r1")
        // The request waits for the zone's fetch, then uses up the waterfall (a network not enabled).
        assertEquals("{Unknown=AdNetwork is not enabled}", answer("r1")!!.getString("message"))
        // first() throws unless the request made its own fetch of the zone.
        val fetch = MediatorServer.server.received("/api/v1/waterfall/zone/late").first()
        assertNotNull(fetch.header("request-id"))
        assertEquals("wf-late", mediator.waterfallProvider().waterfalls["late"]!!.id)
    }

    @Test
    fun aTaskThatRunsWithoutTheMediatorFails() {
        assertTrue(enabled())
        // With the component removed, neither task can find the mediator; the finally block puts
        // it back for the following tests.
        val component = TapsellInternals.components.remove(MediatorComponent::class.java)!!
        try {
            // An unchecked cast of null, allowed by type erasure, fills the remaining constructor
            // arguments without building their objects.
            @Suppress("UNCHECKED_CAST") fun <T> none(): T = null as T
            val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, none(), none(), none(), none(), none())
            val context = RuntimeEnvironment.getApplication()
            for (task in listOf(DefaultWaterfallsRequestTask(context, params), ReportPosterTask(context, params)))
                // Each task must finish with failure; get throws if it takes longer than ten
                // seconds.
                assertEquals(ListenableWorker.Result.failure(), task.startWork().get(10, TimeUnit.SECONDS))
        } finally {
            TapsellInternals.components[MediatorComponent::class.java] = component
        }
    }

    @Test
    fun theBridgeRequestsAndShowsAndAnswersTheGameObject() {
        // The request only starts once the provider holds the Tapsell adapters, or the waterfall
        // could pass over that network.
        TestAdapters(AdNetwork.Name.Tapsell).register()
        assertTrue(waitFor { mediator.adapterProvider().adaptersByNetwork.containsKey(AdNetwork.Name.Tapsell) })
        TapsellMediation.requestRewardedAd("z1", "r1")
        // The adId that the answer carries is the handle used to show the ad and to match its
        // callbacks.
        val adId = answer("r1")!!.getString("adId")
        TapsellMediation.showRewardedAd(adId)
        // The close is awaited first, and each earlier event is then expected exactly once for the
        // same ad.
        assertTrue(waitFor { messages("OnAdClosed").isNotEmpty() })
        assertEquals(listOf(adId), messages("OnAdImpression"))
        assertEquals(listOf(adId), messages("OnAdClicked"))
        assertEquals(listOf(adId), messages("OnUserRewarded"))
        assertEquals("""{"adId":"$adId","completionState":"COMPLETED"}""", messages("OnAdClosed").single())
        // An id that was never filled still gets an OnFailedShow that echoes it.
        TapsellMediation.showInterstitialAd("unknown")
        assertTrue(waitFor { messages("OnFailedShow").isNotEmpty() })
        assertEquals("unknown", JSONObject(messages("OnFailedShow").single()).getString("adId"))
        // The reports of the fill and the shown ad's events are stored.
        assertTrue(waitFor { reports.storedReports.size >= 5 })
        // At least five reports are awaited and then compared by class name as a set, so
        // duplicates do not fail the test.
        assertEquals(setOf("Fill", "Initial", "Clicked", "Rewarded", "Closed"), reports.storedReports.map { it::class.simpleName }.toSet())
    }

    @Test
    @AppStartRunner.Settings("config.mediationReportRequestChunkCount=2", "config.maxStoredReportsCount=6")
    fun reportsArePostedInChunksWithTimeHeadersAndTheStoreIsCapped() {
        assertTrue(enabled())
        val manager = reports
        fun report() = Report.Refill("q", "z", "c", ConnectionType.Wifi, AdNetwork.Name.Tapsell, null, millis(5),
            emptyList(), AdFillStatus.FILLED, DeviceTimeInfo(1L, 2L, "UTC", true, false))
        repeat(7) { manager.addReport(report()) }
        // At the cap the store is wiped, so the seventh report is left alone.
        assertEquals(1, manager.storedReports.size)
        // Four more reports make five stored; with chunks of two, the poster sends bodies of 2, 2
        // and 1, sorted to [1, 2, 2].
        repeat(4) { manager.addReport(report()) }
        // The poster is scheduled directly, and an empty store signals that every chunk was
        // accepted.
        manager.taskScheduler.scheduleTask(ReportPosterTaskOptions)
        assertTrue(waitFor { manager.storedReports.isEmpty() })
        val posts = MediatorServer.server.received("/api/v1/report")
        // The chunks are posted at once, so they arrive in any order.
        assertEquals(listOf(1, 2, 2), posts.map { JSONArray(it.body).length() }.sorted())
        // posts[0] may be any chunk, so only checks that hold for each chunk are made on it.
        assertNotNull(posts[0].header("time"))
        assertEquals(java.util.TimeZone.getDefault().id, posts[0].header("timezone"))
        assertEquals("REFILL", JSONArray(posts[0].body).getJSONObject(0).getString("type"))
    }

    @Test
    @AppStartRunner.Settings("installer=com.android.vending")
    fun consentIsStoredAndTheSdkConsentDerived() {
        assertTrue(enabled())
        // The consent is sent through the Unity bridge; the results are read back from the global
        // PrivacySettingsProvider.
        TapsellMediation.setUserConsent(false)
        assertTrue(waitFor { PrivacySettingsProvider.userConsentStatus == UserConsentStatus.REJECTED })
        // Installed from Google Play: a rejection withholds the SDK's consent.
        assertTrue(waitFor { !PrivacySettingsProvider.sdkConsentStatus })
        TapsellMediation.setUserConsent(true)
        assertTrue(waitFor { PrivacySettingsProvider.sdkConsentStatus })
        // The storage keeps the status as the enum's ordinal.
        assertEquals(UserConsentStatus.APPROVED.ordinal, mediator.userConsentCourier().consentManager.storage.storedConsentStatus)
    }

    @Test
    @AppStartRunner.Settings("config.proxyEnabled=true", "config.proxies=[{\"host\":\"proxy.local\",\"port\":3128}]")
    fun configuredHostsGoThroughTheProxies() {
        // Waits until the mediator installs its selector as the process-wide default; the finally
        // block restores the previous one.
        assertTrue(waitFor { ProxySelector.getDefault() is MediationProxySelector })
        val selector = ProxySelector.getDefault() as MediationProxySelector
        try {
            assertEquals(listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("proxy.local", 3128))),
                selector.select(URI("https://cdn.unityads.com/a")))
            // sdk.tapsell.ir and example.com both get NO_PROXY, yet only example.com is recorded
            // as unproxied below.
            assertEquals(listOf(Proxy.NO_PROXY), selector.select(URI("https://sdk.tapsell.ir/")))
            assertEquals(listOf(Proxy.NO_PROXY), selector.select(URI("https://example.com/")))
            assertEquals(setOf("example.com"), selector.unproxiedHosts)
        } finally {
            ProxySelector.setDefault(selector.fallbackSelector)
        }
    }
}
