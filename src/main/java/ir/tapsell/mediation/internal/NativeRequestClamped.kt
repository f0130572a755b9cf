/*
 * Requests a batch of native ads for a zone, capping the number at the config value
 * maxAllowedJointNativeRequests, which defaults to 5.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import android.util.Log

import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.core.LogTag

internal class NativeRequestClamped(
    private val requester: AdRequester,
    private val zoneId: String,
    private val activity: Activity,
    private val listener: AdRequestListener,
    private val count: Int,
) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val request = AdRequest.Native(zoneId)
        val joinNativeLimit =
            requester.config.getInteger("maxAllowedJointNativeRequests", 5)
        var numOfAds = count
        // For example, count 8 with the default limit sends 5 and logs an error, while count 3 is
        // sent unchanged; zero or negative counts pass through untouched.
        if (count > joinNativeLimit) {
            numOfAds = joinNativeLimit
            Log.e(
                LogTag.T_TAPSELL(),
                "Requested number of ads exceeds the maximum of $joinNativeLimit. The maximum will be used."
            )
        }
        requester.requestManager.request(
            request, activity, null, listener, numOfAds
        )
    }
}
