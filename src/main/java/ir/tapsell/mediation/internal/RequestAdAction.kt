package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdRequest

/**
 * Starts a Tapsell request to the specified [resultListener].
 */
internal class RequestAdAction(
    val adRequest: AdRequest,
    val resultListener: AdRequestCallback,
    val activity: Activity
) : () -> Unit {
    override fun invoke() {
        // Lets a request start be passed wherever a no-argument function is expected.
        adRequest.start(resultListener, activity)
    }
}
