package ir.tapsell.mediation.billboard.internal

/** How far a video has played: [current] of [total] milliseconds. */
data class ProgressTick(val current: Long, val total: Long)
