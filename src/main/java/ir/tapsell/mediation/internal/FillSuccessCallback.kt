/*
 * Carries a fill result onward: invoking it tells the result listener which request id succeeded.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.RequestResultListener

internal class FillSuccessCallback(
    private val listener: RequestResultListener,
    private val info: AdFillInfo,
) : () -> Unit {
    override fun invoke() {
        listener.onSuccess(info.requestId)
    }
}
