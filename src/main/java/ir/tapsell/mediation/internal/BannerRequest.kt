/*
 * Fits the (Boolean) callback shape that AdRequester.request takes; invoking it ignores the value
 * and requests one banner ad of the stored size for the zone, passing null params.
 */
package ir.tapsell.mediation.internal

import android.app.Activity

import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.ad.request.BannerSize

internal class BannerRequest(
    private val requester: AdRequester,
    private val zoneId: String,
    private val size: BannerSize,
    private val activity: Activity,
    private val listener: AdRequestListener,
) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        requester.requestManager.request(
            AdRequest.Banner(zoneId, size), activity, null, listener, 1
        )
    }
}
