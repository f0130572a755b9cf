/*
 * Reports a show failure for the captured ad id to the closable ad's state listener.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class ClosableFailureAction(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val adId: String
): () -> Unit {
    override fun invoke() {
        listener.onAdFailed(adId)
    }
}
