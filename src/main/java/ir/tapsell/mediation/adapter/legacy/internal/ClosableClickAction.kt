/*
 * Forwards a click on a closable ad to its state listener.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class ClosableClickAction(
    private val listener: AdapterAdStateListener.ClosableAdStateListener
): () -> Unit {
    override fun invoke() {
        listener.onAdClicked()
    }
}
