/*
 * Schedules a waterfall update task for one zone, keyed by the zone id, unless the app status is
 * disabled.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.getAppStatus
import ir.tapsell.mediation.core.internal.task.taskDataOf

internal class ScheduleZoneWaterfallFetch(
  private val dependencies: WaterfallDependencies,
  private val zoneId: String,
  private val requestId: String,
  private val params: Map<String, Any?>?
) : Function0<Unit> {
  override operator fun invoke() {
    if (dependencies.config.getAppStatus().isDisabled) return
    dependencies.taskScheduler
      .scheduleTask(
        options = WaterfallUpdateTaskOptions,
        key = zoneId,
        taskData = taskDataOf(
          "zone_id" to zoneId,
          "request_id" to requestId,
          "request_params" to (params ?: emptyMap<String, Any?>()).toString()
        )
      )
  }
}
