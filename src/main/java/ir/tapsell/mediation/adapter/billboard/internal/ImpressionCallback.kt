/*
 * Deferred task that forwards an impression event to the adapter ad state listener when run.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class ImpressionCallback(private val listener: AdapterAdStateListener) : () -> Unit {
    override fun invoke() {
        listener.onAdImpression()
    }
}
