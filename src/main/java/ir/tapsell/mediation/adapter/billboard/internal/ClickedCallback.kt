/*
 * Deferred task that forwards a click event to the adapter ad state listener when run.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class ClickedCallback(private val listener: AdapterAdStateListener) : () -> Unit {
    override fun invoke() {
        listener.onAdClicked()
    }
}
