/*
 * Handles a failed request by taking the result listener registered under the request's id and
 * posting the failure callback to the UI executor.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdRequestManager
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.core.internal.uiExecutor

internal class RequestFailureHandler(
    private val requestManager: AdRequestManager,
) :
    (RequestResult) -> Unit {
    override fun invoke(requestResult: RequestResult) {
        // Removing the entry means each id reports at most once, and a failure for an unknown id
        // is dropped.
        val listener =
            requestManager.listeners.remove(requestResult.request.requestId) as RequestResultListener?
        listener?.let {
            uiExecutor(
                RequestFailureCallback(it, requestResult)
            )
        }
    }
}
