/*
 * On success, logs the host and offset at debug level. On failure, hands the error and host to a
 * SyncFailureLogger and runs it.
 */
package ir.tapsell.mediation.clock.internal

import ir.tapsell.mediation.core.internal.log.Tlog

/** Tells of each host's sync result. */
class SyncStatus {
    fun onSynced(host: String, snapshot: ClockSnapshot) =
        Tlog.debug(TAG, "NTP time synchronized", "host" to host, "offset" to snapshot.offsetMs)

    fun onFailed(host: String, error: Throwable) = SyncFailureLogger(error, host).invoke()
}
