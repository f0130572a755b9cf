/*
 * On timeout, marks every pending request id as completed, then fails it with a timeout message
 * and an empty error list.
 */
package ir.tapsell.mediation.internal

internal class TimeoutTask(private val tracker: AdNetworkRequestTracker) : () -> Unit {
    override fun invoke() {
        tracker.pendingIds.forEach { id ->
            tracker.completedIds.add(id)
            tracker.handleFailure(id, "Tapsell timeout", emptyList())
        }
    }
}
