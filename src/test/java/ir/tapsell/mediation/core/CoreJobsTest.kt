/*
 * Checks the core SDK module under the app-start runner against a local HTTP server: config fetch
 * and storage, failed-fetch retries, user id fetch and headers, the HTTP stack, stored
 * collections, the task scheduler, logging, the crash handler, consent-gated ids and the lifecycle
 * and relay helpers. The companion starts the server before the class, routes config, user info
 * and echo requests, and gives the SDK the server's base URL through a system property; afterwards
 * it clears the settings and closes the server. The config route returns whatever configAnswer
 * holds, so tests set it before the fetch they check. The waitFor helper here is also used by
 * other test classes.
 */
package ir.tapsell.mediation.core

import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreDependencies
import ir.tapsell.mediation.core.internal.UserIdChangeHandler
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.Gzip
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.host.AppStartRunner
import ir.tapsell.mediation.host.HostApplication
import ir.tapsell.mediation.host.HostLog
import ir.tapsell.mediation.host.HostSettings
import okhttp3.ResponseBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import stubs.server.StandInServer
import java.time.Duration

@RunWith(AppStartRunner::class)
class CoreJobsTest {

    companion object {
        lateinit var server: StandInServer
        /**
         * Set by the test thread and read by the server's handler thread, so it is volatile.
         */
        @Volatile var configAnswer = StandInServer.Response(200, "{}")

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StandInServer().quiet()
            server.route("GET", "/api/v1/sdk-config") { configAnswer }
            server.route("POST", "/api/v1/user/info") { StandInServer.Response(200, """{"userId":"u-1"}""") }
            server.route("POST", "/echo") { StandInServer.Response(200, it.body) }
            // The value is JSON, so the URL is written with quotes around it.
            System.setProperty(HostSettings.CONFIG + "apiBaseUrl", "\"${server.baseUrl()}\"")
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            HostSettings.clear()
            server.close()
        }

        /** Runs the main looper, with the device clock, until the condition holds. */
        fun waitFor(seconds: Long = 10, step: Duration = Duration.ofMillis(10), condition: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + seconds * 1000
            while (!condition() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(step)
                Thread.sleep(10)
            }
            return condition()
        }
    }

    /**
     * Served by the echo route, which sends back the request body, so the response shows whether
     * the gzipped body was read correctly.
     */
    interface EchoApi {
        @Gzip
        @POST("echo")
        fun echo(@Body body: Map<String, String>): Call<ResponseBody>
    }

    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val core get() = TapsellInternals.getComponent(CoreComponent::class.java)!!

    /**
     * Reads the unique work by name, blocking on the returned future.
     */
    private fun workInfos(name: String): List<WorkInfo> =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get()

    @Test
    fun configIsFetchedStoredAndAnnounced() {
        // Only a successful fetch is checked here; the log level comes back as stored.
        configAnswer = StandInServer.Response(200, """{"logcatLogLevel":"DEBUG","configUpdateEnabled":false}""")
        var updates = 0
        // Counts how many times the config update listeners fire.
        core.tapsellConfig().onConfigUpdate { updates++ }
        var fetched = false
        core.coreLifecycle().waitForConfigFetchResult { fetched = true }
        assertTrue(waitFor { fetched })
        assertEquals(LogLevelName.DEBUG, core.tapsellConfig().getString("logcatLogLevel", ""))
        assertTrue(updates > 0)
        // The config is persisted: a new store over the same preferences reads it back.
        assertTrue(waitFor { context.getSharedPreferences(TapsellStorage.PREFERENCES_NAME, 0)
            .getString("sdk-config", "")!!.contains("logcatLogLevel") })
        // A fresh CoreConfig over a fresh TapsellStorage reads what the first one persisted under
        // "sdk-config".
        val reread = CoreConfig(TapsellMoshi(), TapsellStorage(context, TapsellMoshi()))
        assertEquals("DEBUG", reread.getString("logcatLogLevel", ""))
    }

    @Test
    fun failingConfigFetchIsRetriedOnceThenFails() {
        // A 500 answer makes the one-time fetch worker fail.
        configAnswer = StandInServer.Response(500, "{}")
        val before = server.received("/api/v1/sdk-config").size
        // The one-time fetch allows 2 attempts, 30 s of exponential backoff apart.
        assertTrue(waitFor(20, Duration.ofSeconds(1)) {
            workInfos("tapsell_one_time_config_fetch_task").firstOrNull()?.state == WorkInfo.State.FAILED
        })
        // Two attempts: the first is retried, the second fails.
        assertEquals(2, workInfos("tapsell_one_time_config_fetch_task").first().runAttemptCount)
        // At least two new config requests have reached the server since this test started.
        assertTrue(server.received("/api/v1/sdk-config").size - before >= 2)
    }

    /**
     * The user-info route always answers with "u-1".
     */
    @Test
    fun userIdIsFetchedStoredAndSentAsHeader() {
        configAnswer = StandInServer.Response(200, "{}")
        var available = false
        core.coreLifecycle().waitForUserIdAvailability { available = true }
        assertTrue(waitFor { available })
        assertEquals("u-1", core.userIdProvider().getUserId())
        val info = server.received("/api/v1/user/info").last()
        assertTrue(info.body.contains("\"deviceOs\":\"android\""))
        // The user-info request carries the host app's key in the app-key header.
        assertEquals("5d7e2b9a-3c41-4f0e-9a6b-2e8c1d4f7a90", info.header("app-key"))
        // A config that was fetched with another id is fetched again, and the calls carry the id.
        core.tapsellConfig().updateConfig(mapOf("userId" to "old"))
        // Running the handler makes the SDK fetch the config again, with the current id in the
        // user-id header.
        UserIdChangeHandler(CoreDependencies(core.taskScheduler(), core.tapsellConfig(), core.coreLifecycle(), core.userIdProvider()))()
        assertTrue(waitFor { server.received("/api/v1/sdk-config").any { it.header("user-id") == "u-1" } })
        assertTrue(waitFor { core.tapsellConfig().getString("userId", "") == "u-1" })
    }

    @Test
    fun httpStackAddsHeadersAndGzipsMarkedCalls() {
        val api = core.serviceGenerator().createService(server.baseUrl(), EchoApi::class.java, core.tapsellMoshi())
        val response = api.echo(mapOf("a" to "b")).execute()
        assertEquals("""{"a":"b"}""", response.body()!!.string())
        val request = server.received("/echo").last()
        // @Gzip on the call makes the body go out gzipped with this header.
        assertEquals("gzip", request.header("Content-Encoding"))
        assertEquals("1.4.0-alpha03", request.header("sdk-version-name"))
        assertEquals("Unity", request.header("platform"))
        assertNotNull(request.header("User-Agent"))
        // This service adds no app-key header.
        assertNull(request.header("app-key"))
    }

    @Test
    fun storageKeepsValuesAcrossARestartAndExpiresMapKeys() {
        val storage = core.tapsellStorage()
        val map = storage.createStoredMap("test-map", String::class.java)
        // A null time-to-live keeps the key; millis(1) expires it after 1 ms.
        map.put("kept", "1", null)
        map.put("expiring", "2", millis(1))
        storage.createStoredList("test-list", String::class.java).add("x")
        storage.createStoredSet("test-set", String::class.java).add("y")
        var item by storage.storedInt("test-int", 0)
        item = 7
        // The 5 ms sleep outlasts the 1 ms lifetime, so "expiring" is already gone when the keys
        // are read.
        Thread.sleep(5)
        assertEquals(setOf("kept"), map.keys)
        // After the debounced flush, a new storage over the same preferences sees the values.
        assertTrue(waitFor { context.getSharedPreferences(TapsellStorage.PREFERENCES_NAME, 0).contains("test-int") })
        // A fresh storage over the same preferences stands for a restart of the app.
        val restarted = TapsellStorage(context, TapsellMoshi())
        assertEquals("1", restarted.createStoredMap("test-map", String::class.java)["kept"])
        assertNull(restarted.createStoredMap("test-map", String::class.java)["expiring"])
        assertEquals(listOf("x"), restarted.createStoredList("test-list", String::class.java).toList())
        assertEquals(setOf("y"), restarted.createStoredSet("test-set", String::class.java).toSet())
        assertEquals(7, restarted.getInt("test-int", 0))
    }

    @Test
    fun taskSchedulerRunsUniquePeriodicAndCancelledTasks() {
        val scheduler = core.taskScheduler()
        // The unique work name is the task name plus "-" plus the key, so "k" gives
        // "test_echo_task-k".
        scheduler.scheduleTask(EchoTaskOptions, "k", Data.Builder().putString("v", "1").build(), seconds(60))
        // KEEP leaves the pending one; the periodic fetch of the user id is scheduled.
        scheduler.scheduleTask(EchoTaskOptions, "k", null, seconds(60))
        assertTrue(waitFor { workInfos("test_echo_task-k").size == 1 })
        assertTrue(waitFor { workInfos("tapsell_user_id_fetch_task").firstOrNull()?.periodicityInfo != null })
        // Cancelling by the same name and key reaches the same unique work.
        scheduler.cancelTask("test_echo_task", "k")
        assertTrue(waitFor { workInfos("test_echo_task-k").all { it.state == WorkInfo.State.CANCELLED } })
        // With no delay the task runs at once; EchoTask records the "v" value it is given.
        scheduler.scheduleTask(EchoTaskOptions, "now", Data.Builder().putString("v", "2").build())
        assertTrue(waitFor { EchoTask.ran.contains("2") })
    }

    @Test
    fun logcatLevelComesFromConfigAndListenersGetItems() {
        // WARN from the config sets the lowest level written to logcat.
        configAnswer = StandInServer.Response(200, """{"logcatLogLevel":"WARN"}""")
        var fetched = false
        core.coreLifecycle().waitForConfigFetchResult { fetched = true }
        assertTrue(waitFor { fetched })
        ShadowLog.clear()
        Tlog.info.message("quiet").withData("k", 1).log()
        Tlog.warn.message("loud").withTag(LogTag.T_UTILS).withData("k", 2).log()
        // Reads what was written to logcat under the "Tapsell" tag.
        val logged = ShadowLog.getLogsForTag("Tapsell").map { it.msg }
        assertFalse(logged.any { it.contains("quiet") })
        assertTrue(logged.any { it.contains("loud") })
        // The below-level item still reaches the log listeners, formatted as the message followed
        // by its data map.
        assertTrue(HostLog.find("quiet {k=1}").isNotEmpty())
    }

    @Test
    fun crashThroughTheSdkIsLoggedAndHandedOn() {
        // The SDK's start wrapped the app's own handler, which HostApplication set before it.
        HostApplication.crashes.clear()
        // Asking for a component that is not registered throws on this thread, inside the SDK.
        val sdkCrash = Thread { TapsellInternals.requireComponent(CoreComponentStub::class.java) }
        sdkCrash.start(); sdkCrash.join()
        // A crash from the app's own code is only handed on, not logged as the SDK's.
        val appCrash = host.app.AppCode.crashingThread()
        appCrash.start(); appCrash.join()
        // Both crashes reach the app's handler, but only the SDK's crash is logged.
        assertEquals(2, HostApplication.crashes.size)
        assertEquals(1, HostLog.find("Unhandled exception occurred in Tapsell SDK").size)
    }

    @Test
    fun idsAreSentOnlyWithConsent() {
        // The Android ID is sent lowercased: "ABC123" comes out as "abc123".
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "ABC123")
        // With this installation source, the id is withheld until consent is registered.
        PrivacySettingsProvider.registerInstallationSource("com.android.vending")
        assertNull(core.deviceInfoModelProvider().getDeviceInfo().androidId)
        PrivacySettingsProvider.registerUserConsentStatus(true)
        assertEquals("abc123", core.deviceInfoModelProvider().getDeviceInfo().androidId)
        PrivacySettingsProvider.registerUserConsentStatus(false)
        // With this installation source, the id is sent even after consent is withdrawn.
        PrivacySettingsProvider.registerInstallationSource("com.farsitel.bazaar")
        assertEquals("abc123", core.deviceInfoModelProvider().getDeviceInfo().androidId)
    }

    @Test
    fun lifecycleGatesAndRelays() {
        val lifecycle = core.coreLifecycle()
        val order = mutableListOf<String>()
        var waited = false
        var waitedBefore = false
        // Registered before post-init completes, so it runs only when completion comes.
        lifecycle.waitForPostInit { waitedBefore = true }
        assertTrue(waitFor { lifecycle.isPostInitComplete })
        assertTrue(waitedBefore)
        // Once complete, a callback runs at once.
        lifecycle.waitForPostInit { waited = true }
        assertTrue(waited)

        val debounced = PublishRelay<Int>()
        // Three values in quick succession give one emission, the last, after 50 ms of quiet.
        debounced.debounce(millis(50)).justDo { order.add("d$it") }
        (1..3).forEach(debounced::accept)
        val throttled = PublishRelay<Int>()
        // Emits the last value of each 50 ms window, so "t3" appears.
        throttled.throttleLast(millis(50)).justDo { order.add("t$it") }
        (1..3).forEach(throttled::accept)
        val filtered = PublishRelay<Int>()
        // The even values 2, 4, 6, 8 pass the filter, and every second one of them goes on: 4 and
        // 8.
        filtered.filter { it % 2 == 0 }.emitEvery(2).justDo { order.add("f$it") }
        (1..8).forEach(filtered::accept)
        // A BehaviorRelay hands its current value, 5, to a new subscriber at once.
        val behavior = BehaviorRelay(5)
        behavior.justDo { order.add("b$it") }
        var ran = false
        // Runs the block on the CPU executor, away from the test thread.
        cpuExecutor { ran = true }

        assertTrue(waitFor { ran && order.contains("d3") && order.contains("t3") })
        // The filtered and behavior emissions are synchronous, so they are in order before the
        // timed ones arrive.
        assertEquals(listOf("f4", "f8", "b5"), order.filter { it.startsWith("f") || it.startsWith("b") })
        assertEquals(1, order.count { it.startsWith("d") })
    }
}

/**
 * The level name the config test expects back from the stored config.
 */
private object LogLevelName {
    const val DEBUG = "DEBUG"
}
