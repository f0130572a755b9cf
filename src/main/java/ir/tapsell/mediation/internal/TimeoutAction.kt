/*
 * Reports a timeout to an ad network initialization listener by calling its failure callback with
 * a fixed message.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener

internal class TimeoutAction(private val callback: AdNetworkInitializationListener) : () -> Unit {
    override fun invoke() {
        callback.onFailure("Tapsell timeout")
    }
}
