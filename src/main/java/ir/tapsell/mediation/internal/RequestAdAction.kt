/*
 * Wraps one requestAd call on the manager, for the given listener and activity, as a no-argument
 * function; each invoke() starts one request.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.ad.request.AdRequestManager

/**
 * Starts a Tapsell request to the specified [resultListener].
 */
internal class RequestAdAction(
    val adRequest: AdRequestManager,
    val resultListener: AdRequest,
    val activity: Activity
) : () -> Unit {
    override fun invoke() {
        adRequest.requestAd(resultListener, activity)
    }
}
