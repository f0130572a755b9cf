/*
 * Schedules the ad network config request task only when the app status read from the config is
 * not disabled; otherwise invoking it does nothing.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.getAppStatus

internal class ScheduleIfEnabled(
    private val setup: AdNetworkConfigProvider,
) : () -> Unit {
    override fun invoke() {
        if (!setup.config.getAppStatus().isDisabled) {
            setup.taskScheduler.scheduleTask(AdNetworksConfigRequestTaskOptions)
        }
    }
}
