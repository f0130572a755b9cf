/*
 * Schedules the default waterfall task only when the app status is not disabled and no waterfall
 * is cached yet.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.getAppStatus

internal class ScheduleDefaultWaterfallFetch(
  private val dependencies: WaterfallDependencies
) : Function0<Unit> {
  override operator fun invoke() {
    if (dependencies.config.getAppStatus().isDisabled or dependencies.waterfalls.isNotEmpty())
      return
    dependencies.taskScheduler
      .scheduleTask(WaterfallRequestTaskOptions)
  }
}
