/*
 * Applies the stored config update settings. When configUpdateEnabled is true, it schedules a
 * periodic config fetch at configUpdateInterval, which defaults to one day. Otherwise, including
 * when the flag is missing, it cancels the billboard_config_fetch_task task.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.days

internal class ScheduleConfigCaptureFunction(private val manager: BillboardConfigManager): () -> Unit {
    override fun invoke() {
        val isEnabled = manager.configStore.getBoolean("configUpdateEnabled", false)
        val taskScheduler = manager.taskScheduler
        if (isEnabled) {
            val configUpdateFrequency =
                manager.configStore.getTime("configUpdateInterval", days(1L))
            taskScheduler.schedulePeriodicTask(
                PeriodicConfigFetchTaskOptions(configUpdateFrequency)
            )
        } else {
            taskScheduler.cancelTask("billboard_config_fetch_task")
        }
    }
}
