/*
 * Lets an impression notification be queued as a function and sent to the state listener when
 * invoked.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdStateListener

internal class AdImpressionCallback(
    private val listener: AdStateListener,
) : () -> Unit {
    override fun invoke() {
        listener.onAdImpression()
    }
}
