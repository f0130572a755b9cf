/*
 * Success handler for the default waterfall fetch: it merges the received per-zone waterfalls into
 * the shared cache, then marks the task successful.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.LogTag.T_WATERFALL
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class DefaultWaterfallsCaptured(private val dependencies: WaterfallDependencies, private val result: TaskResult) :
    (Map<String, Waterfall>) -> Unit {
  override operator fun invoke(zoneWaterfalls: Map<String, Waterfall>) {
    Tlog.debug(
        T_MEDIATOR,
        T_WATERFALL,
        "Default waterfall was captured for all zones",
        "ZoneCount" to zoneWaterfalls.size
    )
    // Only zones with no cached entry are filled, so a default waterfall does not replace a zone
    // waterfall that was already fetched for that zone.
    zoneWaterfalls.forEach {
      if (!dependencies.waterfalls.containsKey(it.key)) dependencies.waterfalls[it.key] = it.value
    }
    result.success()
  }
}
