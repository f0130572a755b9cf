/*
 * Defers an ad failure report: invoking it passes the stored message, which may be null, to the
 * listener's failure method.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdListener

internal class AdFailedCallback(
    private val listener: AdListener,
    private val message: String?,
) : () -> Unit {
    override fun invoke() {
        listener.onAdFailed(message)
    }
}
