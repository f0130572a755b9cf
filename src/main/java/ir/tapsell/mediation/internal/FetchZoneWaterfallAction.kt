/*
 * Serves a waterfall request for one zone. A cached waterfall goes to the consumer at once.
 * Otherwise the consumer waits on a per-zone LifecycleState until ZoneWaterfallFetched completes
 * it. In both cases a new fetch for the zone is scheduled once the config fetch result is known.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.LogTag.T_WATERFALL
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState

internal class FetchZoneWaterfallAction(
  private val dependencies: WaterfallDependencies,
  private val zoneId: String,
  private val requestId: String,
  private val params: Map<String, Any?>?,
  private val consumer: WaterfallConsumer
) : Function0<Unit> {

  override operator fun invoke() {
    dependencies.waterfalls[zoneId]?.run(consumer::consume)
      ?: Tlog.warn(
        T_MEDIATOR, T_WATERFALL, "No waterfall was available in cache for requested zone id",
        "zoneId" to zoneId,
        "requestId" to requestId
      ).also {
        (dependencies.pendingRequests[zoneId] ?: LifecycleState().also { dependencies.pendingRequests[zoneId] = it })
          .wait(ZoneWaterfallCallback(dependencies, zoneId, consumer))
      }
    dependencies.configFetcher.waitForConfigFetchResult(
      ScheduleZoneWaterfallFetch(dependencies, zoneId, requestId, params)
    )
  }
}
