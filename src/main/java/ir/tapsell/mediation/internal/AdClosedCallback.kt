/*
 * Holds a closable listener together with the completion state captured at construction, and
 * reports that same state as the close result when invoked.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.ClosableAdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState

internal class AdClosedCallback(
    private val listener: ClosableAdStateListener,
    private val state: AdShowCompletionState,
) : () -> Unit {
    override fun invoke() {
        listener.onAdClosed(state)
    }
}
