/*
 * Wraps an ad state listener so its click notification can be run later as a plain no-argument
 * function.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdStateListener

internal class AdClickedCallback(
    private val listener: AdStateListener,
) : () -> Unit {
    override fun invoke() {
        listener.onAdClicked()
    }
}
