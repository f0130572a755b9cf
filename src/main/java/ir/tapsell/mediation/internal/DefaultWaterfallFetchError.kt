/*
 * Failure handler for the default waterfall fetch: it logs the throwable and asks the task result
 * to retry, so the task is rescheduled rather than completed.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.LogTag.T_WATERFALL
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class DefaultWaterfallFetchError(
  private val result: TaskResult
) : (Throwable) -> Unit {
  override operator fun invoke(throwable: Throwable) {
    Tlog.error(
      T_MEDIATOR, T_WATERFALL,
      "Error trying to fetch default waterfalls", throwable
    )
    result.retry()
  }
}
