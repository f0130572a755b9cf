package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.Time

/**
 * Pairs a task with the time it had left when it was paused.
 */
internal data class PausedTask(
    val todo: Runnable,
    val remainedTime: Time
)
