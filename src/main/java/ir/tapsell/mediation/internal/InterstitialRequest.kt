/*
 * Fits the (Boolean) callback shape that AdRequester.request takes; invoking it ignores the value
 * and requests one interstitial ad for the zone, passing null params.
 */
package ir.tapsell.mediation.internal

import android.app.Activity

import ir.tapsell.mediation.ad.request.AdRequest

internal class InterstitialRequest(
    private val requester: AdRequester,
    private val zoneId: String,
    private val activity: Activity,
    private val listener: AdRequestListener,
) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        requester.requestManager.request(
            AdRequest.Interstitial(zoneId), activity, null, listener, 1
        )
    }
}
