/*
 * Handles a successful fill by taking the result listener registered under the fill's request id
 * and posting the success callback to the UI executor.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.AdRequestManager
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.core.internal.uiExecutor

internal class FillSuccessHandler(
    private val requestManager: AdRequestManager,
) :
    (AdFillInfo) -> Unit {
    override fun invoke(info: AdFillInfo) {
        // Removing the entry, rather than reading it, means a repeated or unknown id finds no
        // listener and notifies no one.
        val listener = requestManager.listeners.remove(info.requestId) as RequestResultListener?
        listener?.let {
            uiExecutor(
                FillSuccessCallback(it, info)
            )
        }
    }
}
