package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.Time

/**
 * Keeps the task's fire time together with its delay.
 */
internal data class ScheduledTask(
    val todo: Runnable,
    val triggerTime: Time,
    val delay: Time
)
