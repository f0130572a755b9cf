/*
 * Failure handler for one zone's waterfall fetch: it logs the error with the zone id and asks the
 * task result to retry, leaving the cache and pending waiters unchanged.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.LogTag.T_WATERFALL
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class ZoneWaterfallFetchError(
  private val zoneId: String,
  private val result: TaskResult
) : (Throwable) -> Unit {
  override operator fun invoke(throwable: Throwable) {
    Tlog.error(
      T_MEDIATOR, T_WATERFALL,
      "Error trying to fetch zoneId waterfall", throwable,
      "zoneId" to zoneId
    )
    result.retry()
  }
}
