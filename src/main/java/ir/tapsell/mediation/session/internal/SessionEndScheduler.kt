/*
 * Schedules the session-end task after the configured endSessionTriggerTime, or after 5 seconds
 * when the config gives no value.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.utils.common.seconds

internal class SessionEndScheduler(
    private val provider: SessionProvider
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        provider.taskScheduler.scheduleTask(
            options = SessionEndTaskId,
            initialDelay = provider.config.getTime(
                "endSessionTriggerTime",
                seconds(5L)
            )
        )
    }
}
