/*
 * Fits the (Boolean) callback shape that AdRequester.request takes; invoking it ignores the value
 * and asks the request manager for exactly one rewarded ad for the stored zone, activity and
 * listener, with null params.
 */
package ir.tapsell.mediation.internal

import android.app.Activity

import ir.tapsell.mediation.ad.request.AdRequest

internal class RewardedRequest(
    private val requester: AdRequester,
    private val zoneId: String,
    private val activity: Activity,
    private val listener: AdRequestListener,
) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        requester.requestManager.request(
            request = AdRequest.Rewarded(zoneId),
            activity = activity,
            params = null,
            listener = listener,
            count = 1
        )
    }
}
