/*
 * Checks the clock module against a local NTP server that answers a set number of milliseconds
 * ahead of the device: the NTP time reaches the clock, the offset is cached in storage, a new
 * clock reads the cache, and the NTP client measures a different skew correctly. Before the tests,
 * the companion starts the server 5 s ahead and points the clock config's ntpHosts at it through a
 * system property. After them it clears the host settings and closes the server. The core and
 * clock getters read the registered components on every use.
 */
package ir.tapsell.mediation.clock

import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.clock.internal.ClockFactory
import ir.tapsell.mediation.clock.internal.NtpResolver
import ir.tapsell.mediation.clock.internal.NtpSocketFactory
import ir.tapsell.mediation.clock.internal.SystemTimeSource
import ir.tapsell.mediation.clock.internal.ntp.NtpClient
import ir.tapsell.mediation.core.CoreJobsTest.Companion.waitFor
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.host.AppStartRunner
import ir.tapsell.mediation.host.HostSettings
import ir.tapsell.mediation.time.DeviceTimeInfoProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import stubs.ntp.NtpServer
import java.util.TimeZone

@RunWith(AppStartRunner::class)
class ClockJobsTest {

    companion object {
        lateinit var ntp: NtpServer

        @JvmStatic
        @BeforeClass
        fun startNtp() {
            // The argument is the server's skew in milliseconds, the same value skewMs is set back
            // to below.
            ntp = NtpServer(5_000)
            System.setProperty(HostSettings.CONFIG + "clock", """{"ntpHosts":["${ntp.host()}"]}""")
        }

        @JvmStatic
        @AfterClass
        fun stopNtp() {
            HostSettings.clear()
            ntp.close()
        }
    }

    private val core get() = TapsellInternals.getComponent(CoreComponent::class.java)!!
    private val clock get() = TapsellInternals.getComponent(ClockComponent::class.java)!!.clock()

    @Test
    fun ntpTimeComesFromTheConfiguredHostThenFromTheCache() {
        // The first sync runs in the background, so the NTP time is null until it completes.
        assertTrue(waitFor { clock.currentNtpTimeMs != null })
        val ahead = clock.currentNtpTimeMs!! - System.currentTimeMillis()
        // The server is 5 s ahead; the range allows 1 s either way for request time.
        assertTrue("NTP time is $ahead ms ahead", ahead in 4_000..6_000)
        // The cached offset is about 5000 ms, within 100.
        assertTrue(waitFor { core.tapsellStorage().getLong("clock_cached_offset", 0L) in 4_900..5_100 })
        // A clock with a new sync service reads the cached sync; it asks no server for it.
        val requests = ntp.requests()
        val fresh = ClockFactory(core).clock()
        assertEquals(clock.currentNtpTimeMs!!.toDouble(), fresh.currentNtpTimeMs!!.toDouble(), 100.0)
        assertEquals(requests, ntp.requests())
    }

    /**
     * With the server 7 s behind, the NTP offset (the mean of the two differences between the
     * server's and the device's timestamps) comes out near -7000 ms.
     */
    @Test
    fun ntpOffsetIsTheMeanOfTheTwoClockDifferences() {
        // The finally block restores the 5 s skew that other tests expect.
        ntp.skewMs = -7_000
        try {
            val time = SystemTimeSource()
            val snapshot = NtpClient(time, NtpSocketFactory(), NtpResolver()).requestTime(ntp.host(), 2_000, 3)
            assertEquals(-7_000.0, snapshot.offsetMs.toDouble(), 100.0)
            // The snapshot's own time is the device's time at the request, within 1 s.
            assertEquals(time.currentTimeMs().toDouble(), snapshot.currentTimeMs.toDouble(), 1_000.0)
        } finally {
            ntp.skewMs = 5_000
        }
    }

    /**
     * Both times come from the clock module; the timezone comes from the JVM default.
     */
    @Test
    fun trustedTimeAndDeviceTimeInfo() {
        assertTrue(waitFor { clock.currentTrustedTimeMs != null && clock.currentNtpTimeMs != null })
        val info = DeviceTimeInfoProvider(clock, core.context()).getDeviceTimeInfo()
        assertEquals(System.currentTimeMillis().toDouble(), info.trustedTime!!.toDouble(), 1_000.0)
        assertNotNull(info.ntpTime)
        assertEquals(TimeZone.getDefault().id, info.timezone)
    }
}
