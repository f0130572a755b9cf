package ir.tapsell.mediation.sentry

import android.os.Looper
import ir.tapsell.mediation.core.CoreJobsTest.Companion.waitFor
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.host.AppStartRunner
import ir.tapsell.mediation.host.HostSettings
import ir.tapsell.mediation.sentry.data.SentryDataProvider
import ir.tapsell.mediation.sentry.di.SentryComponent
import androidx.work.WorkManager
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.time.Duration

@RunWith(AppStartRunner::class)
class SentryJobsTest {

    companion object {
        /**
         * Started once in startServer and closed in stopServer. It records what it receives, which
         * is read back through received().
         */
        lateinit var server: StandInServer
        /**
         * The envelope route reads this on every request, so assigning it changes the reply to the
         * next post. It is volatile so that a write from the test thread is seen by whichever
         * thread serves the request.
         */
        @Volatile var answer = StandInServer.Response(200, "{}")
        lateinit var dsn: String

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StandInServer().quiet()
            // The lambda returns answer at request time rather than capturing its value here,
            // which is what lets the report test switch from failure to success.
            server.route("POST", "/api/7/envelope/") { answer }
            // Fixed 200 replies for the config and user-info paths, so only the envelope path's
            // reply varies between tests.
            server.route("GET", "/api/v1/sdk-config") { StandInServer.Response(200, "{}") }
            server.route("POST", "/api/v1/user/info") { StandInServer.Response(200, """{"userId":"u-1"}""") }
            dsn = server.baseUrl().replace("//", "//key@") + "7"
            // Config keys are set as system properties under the HostSettings.CONFIG prefix. Each
            // value carries its own double quotes, so it is given as a quoted string literal
            // rather than bare text.
            System.setProperty(HostSettings.CONFIG + "apiBaseUrl", "\"${server.baseUrl()}\"")
            System.setProperty(HostSettings.CONFIG + "sentryDsn", "\"$dsn\"")
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            HostSettings.clear()
            server.close()
        }
    }

    /**
     * Every body received on the envelope path that contains text anywhere. This is a plain
     * substring match on the whole envelope, headers included.
     */
    private fun envelopes(text: String) = server.received("/api/7/envelope/").filter { text in it.body }

    @Test
    fun errorLogIsPostedWithTheExceptionAndAtMostFourCauses() {
        // The fold wraps each step's throwable as the cause of the next. Step 1 wraps root, step 2
        // wraps level 1, and so on, so the thrown exception is level 7, and below it are levels 6
        // down to 1 and then root: seven causes in all.
        val error = (1..7).fold<Int, Throwable>(RuntimeException("root")) { cause, i -> IllegalStateException("level $i", cause) }
        Tlog.warn(Tag("Test"), "only a warning")
        Tlog.error(Tag("Test"), "it broke", error)
        assertTrue(waitFor { envelopes("it broke").isNotEmpty() })
        val lines = envelopes("it broke").first().body.split("\n")
        assertEquals(dsn, JSONObject(lines[0]).getString("dsn"))
        val event = JSONObject(lines[2])
        assertEquals("error", event.getString("level"))
        val values = event.getJSONObject("exception").getJSONArray("values")
        // The thrown exception plus four of its seven causes makes 5 values. Index 0 holds level 7
        // and index 4 holds level 3, so levels 2, 1 and root are dropped.
        assertEquals(5, values.length())
        assertEquals("level 7", values.getJSONObject(0).getString("value"))
        assertEquals("level 3", values.getJSONObject(4).getString("value"))
        // The first frame of the outermost exception is where it was created: this test method, in
        // this class and file.
        val frame = values.getJSONObject(0).getJSONObject("stacktrace").getJSONArray("frames").getJSONObject(0)
        assertEquals("errorLogIsPostedWithTheExceptionAndAtMostFourCauses", frame.getString("function"))
        assertEquals(SentryJobsTest::class.java.name, frame.getString("module"))
        assertEquals("SentryJobsTest.kt", frame.getString("filename"))
        assertTrue(frame.getBoolean("in_app"))
        // Below the report level (ERROR by default) nothing is posted.
        assertTrue(envelopes("only a warning").isEmpty())
    }

    @Test
    fun sentryReportCarriesTheProvidersDataAndCountsOnlySentReports() {
        // Envelope posts get a 500 reply until answer is switched back further down.
        answer = StandInServer.Response(500, "{}")
        val sentry = TapsellInternals.getComponent(SentryComponent::class.java)!!.sentry()
        // The fixed map of this provider is expected in the report's extra data, checked at the
        // end of the test.
        sentry.registerDataProvider(SentryDataProvider { mapOf("Test Data" to 42) })
        val storage = TapsellInternals.getComponent(CoreComponent::class.java)!!.tapsellStorage()
        // Waits until the report work is enqueued under its unique name, so that advancing the
        // clock has something due to run.
        assertTrue(waitFor { WorkManager.getInstance(RuntimeEnvironment.getApplication())
            .getWorkInfosForUniqueWork("tapsell_sentry_report").get().isNotEmpty() })
        // A day passes: the periodic report is due; its post fails and is retried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1))
        assertTrue(waitFor { envelopes("Sentry Report").isNotEmpty() })
        // The post got a 500, so the stored count must still be 0.
        assertEquals(0, storage.getInt("sentry-report-count", 0))
        answer = StandInServer.Response(200, "{}")
        // Once replies are 200, the retried post succeeds and only then does the stored count
        // become 1. The extra waitFor arguments give the retry more time.
        assertTrue(waitFor(30, Duration.ofSeconds(1)) { storage.getInt("sentry-report-count", 0) == 1 })
        val extra = JSONObject(envelopes("Sentry Report").last().body.split("\n")[2]).getJSONObject("extra")
        assertEquals(42, extra.getInt("Test Data"))
        // The report carries the count from before it was counted, which is 0, while storage now
        // holds 1.
        assertEquals(0, extra.getInt("SentryReportCount"))
        // The session module's provider adds this key; only its presence is checked here.
        assertTrue(extra.has("Session Count"))
    }
}
