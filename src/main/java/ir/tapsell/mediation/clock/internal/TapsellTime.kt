/*
 * A time reading in POSIX milliseconds, with the time since the last NTP sync, which may be null.
 */
package ir.tapsell.mediation.clock.internal

internal data class TapsellTime(
    val posixTimeMs: Long,

    val timeSinceLastNtpSyncMs: Long?,
)
