/*
 * Each call builds a new ClockService and pairs it with its time store in a ClockServiceHolder.
 * The NTP client, the persisted ClockStorage, the service and the holder all get the same
 * SystemTimeSource instance. NTP hosts come from the "clock" config object, with a built-in
 * fallback list.
 */
package ir.tapsell.mediation.clock.internal

import ir.tapsell.mediation.clock.`ClockConfig$ClockConfigModel` as ClockConfigModel
import ir.tapsell.mediation.clock.TapsellClock
import ir.tapsell.mediation.clock.internal.ntp.NtpClient

internal class NtpSyncFactory(private val clock: TapsellClock) : () -> ClockServiceHolder {
    override fun invoke(): ClockServiceHolder {
        val clockDependencies = clock.settings

        // This one instance is shared by four consumers so that they all read and record time
        // against the same source.
        val timeStore = SystemTimeSource()

        val syncStatus = SyncStatus()

        val ntpClient = NtpClient(
            timeStore,
            NtpSocketFactory(),
            NtpResolver(),
        )

        val timeSource = ClockStorage(clockDependencies.timeSource, timeStore)

        val configModel: ClockConfigModel? = clockDependencies.ntpSettings.configStore.getObject(
            "clock",
            ClockConfigModel::class.java,
        )

        // If there is no stored config object, the host list is empty here, which triggers the
        // fallback list below.
        val ntpServers = configModel?.ntpHosts ?: emptyList()

        val clockService = ClockService(
            ntpClient,
            timeStore,
            timeSource,
            syncStatus,
            ntpServers =
                ntpServers.ifEmpty {
                    // The fallback is used only when the configured host list is empty; any
                    // non-empty configured list replaces it entirely.
                    listOf(
                        "ntp.iranet.ir",
                        "ntp.day.ir",
                        "ir.pool.ntp.org",
                        "0.ir.pool.ntp.org",
                        "1.ir.pool.ntp.org",
                        "2.ir.pool.ntp.org",
                        "0.pool.ntp.org",
                        "1.pool.ntp.org",
                        "2.pool.ntp.org",
                        "3.pool.ntp.org",
                        "time.apple.com",
                        "time.google.com",
                    )
                },
            ntpSampleSize = NTP_SAMPLE_SIZE,
            ntpTimeout = NTP_TIMEOUT,
            delayBetweenRetries = NTP_RETRY_DELAY,
            minimumIntervalBetweenSyncs = MINIMUM_SYNC_INTERVAL,
        )

        return ClockServiceHolder(clockService, timeStore)
    }
}
