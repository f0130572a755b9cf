/*
 * Matches background config fetching to the current config. When updates are enabled it schedules
 * a periodic fetch at the configured interval; otherwise it cancels the task registered under the
 * fixed config-fetch id.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.getConfigUpdateEnabled
import ir.tapsell.mediation.core.getConfigUpdateInterval

internal class ConfigCaptureTaskToggle(
    private val dependencies: CoreDependencies
) : () -> Unit {
    override fun invoke() {
        if (dependencies.config.getConfigUpdateEnabled()) {
            val interval = dependencies.config.getConfigUpdateInterval()
            dependencies.taskScheduler.schedulePeriodicTask(PeriodicConfigFetchOptions(interval))
        } else {
            dependencies.taskScheduler.cancelTask("tapsell_config_fetch_task")
        }
    }
}
