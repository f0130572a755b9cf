/*
 * Deferred task that, when run, passes the message from a FailedAdInfo to the listener's failure
 * callback.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.billboard.ad.state.FailedAdInfo

internal class FailedCallback(
    private val listener: AdapterAdStateListener,
    private val info: FailedAdInfo
) : () -> Unit {
    override fun invoke() {
        listener.onAdFailed(info.message)
    }
}
