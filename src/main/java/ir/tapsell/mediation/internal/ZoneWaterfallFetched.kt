/*
 * Success handler for one zone's waterfall fetch: it caches the new waterfall, wakes the consumers
 * waiting on that zone, and marks the task successful.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.LogTag.T_WATERFALL
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class ZoneWaterfallFetched(
  private val zoneId: String,
  private val manager: WaterfallDependencies,
  private val result: TaskResult
) : (Waterfall) -> Unit {
  override operator fun invoke(waterfall: Waterfall) {
    Tlog.debug(
      T_MEDIATOR, T_WATERFALL,
      "New waterfall was fetched",
      "zoneId" to zoneId,
      "waterfall" to waterfall.waterfall.map(AdNetworkAdConfig::adNetwork)
    )
    // Caching before completing the pending state matters, because ZoneWaterfallCallback reads the
    // cache when it is woken; in the reverse order, waiters could find no waterfall.
    manager.waterfalls[zoneId] = waterfall
    manager.pendingRequests[zoneId]?.complete()
    result.success()
  }
}
