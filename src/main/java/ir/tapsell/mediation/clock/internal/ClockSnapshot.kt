package ir.tapsell.mediation.clock.internal

/**
 * The result of one NTP sync: the device's wall and boot clocks when the answer came, and how far
 * the NTP time was from the wall clock then (NTP time = device time + offset).
 */
class ClockSnapshot(
    @JvmField val currentTimeMs: Long,
    @JvmField val elapsedTimeMs: Long,
    @JvmField val offsetMs: Long,
    @JvmField val timeSource: SystemTimeSource,
)
