/*
 * Runs NTP syncs guarded by an atomic state: a sync starts only from INIT or IDLE, moves to
 * SYNCING by compare-and-set, and returns to IDLE when it ends. Hosts are tried in list order. The
 * first answer is stored and reported, and each failure is reported before the next host is tried.
 */
package ir.tapsell.mediation.clock.internal

import ir.tapsell.mediation.clock.internal.ntp.NtpClient
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Syncs with the NTP hosts, in order, until one answers, and caches that answer. TapsellClock
 * reads the cache and schedules syncs by [state], [lastSyncAttemptMs] (boot clock),
 * [retryIntervalMs] and [staleAfterMs].
 */
class ClockService(
    private val ntpClient: NtpClient,
    private val deviceClock: SystemTimeSource,
    @JvmField val storage: ClockStorage,
    private val syncStatus: SyncStatus,
    val ntpServers: List<String>,
    private val ntpSampleSize: Int,
    private val ntpTimeout: Long,
    delayBetweenRetries: Long,
    minimumIntervalBetweenSyncs: Long,
) {
    @JvmField val state = AtomicReference(ClockServiceState.INIT)
    @JvmField val lastSyncAttemptMs = AtomicLong(0L)
    @JvmField val retryIntervalMs = delayBetweenRetries
    @JvmField val staleAfterMs = minimumIntervalBetweenSyncs

    /** One sync; false when no host answered, or when a sync is running or the service stopped. */
    fun sync(): Boolean {
        val current = state.get()
        // The compare-and-set against the value just read means two threads that both saw IDLE
        // cannot both start; the loser gets false.
        if (current == ClockServiceState.SYNCING || current == ClockServiceState.STOPPED ||
            !state.compareAndSet(current, ClockServiceState.SYNCING)
        ) return false
        // Stamped before any host is tried, so a sync that fails on every host still records its
        // attempt.
        lastSyncAttemptMs.set(deviceClock.elapsedTimeMs())
        try {
            for (host in ntpServers) {
                try {
                    val snapshot = ntpClient.requestTime(host, ntpTimeout, ntpSampleSize)
                    storage.update(snapshot)
                    syncStatus.onSynced(host, snapshot)
                    return true
                } catch (e: Exception) {
                    syncStatus.onFailed(host, e)
                }
            }
            return false
        } finally {
            // Uses compare-and-set instead of set, so a STOPPED state written by another thread
            // during the sync is not turned back into IDLE.
            state.compareAndSet(ClockServiceState.SYNCING, ClockServiceState.IDLE)
        }
    }
}
