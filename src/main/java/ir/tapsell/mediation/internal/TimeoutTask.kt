package ir.tapsell.mediation.internal

import defaults.Defaults

internal class TimeoutTask(private val tracker: AdNetworkRequestTracker) : () -> Unit {
    override fun invoke() {
        tracker.pendingIds.forEach { id ->
            tracker.handledIds.add(id)
            tracker.failRequest(id, "Tapsell timeout", Defaults.empty())
        }
    }
}
