/*
 * No-argument callback that forwards an impression to the listener each time it is invoked.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class ImpressionNotifier(private val listener: AdapterAdStateListener.ClosableAdStateListener) : () -> Unit {

    override fun invoke() {
        listener.onAdImpression()
    }
}
