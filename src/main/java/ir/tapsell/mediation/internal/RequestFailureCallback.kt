/*
 * Delivers a request failure to the result listener, using the string form of the collected ad
 * network errors as the failure message.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.RequestResultListener

internal class RequestFailureCallback(
    private val listener: RequestResultListener,
    private val failure: RequestResult,
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(failure.adNetworkErrors.toString())
    }
}
