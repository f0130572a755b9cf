package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.callback.AdCallbacks
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.core.internal.cpuExecutor

class ImpressionCallbackScheduler(
    private val context: AdCallbacks,
    private val ad: Ad,
    private val impression: Callback.Impression
) : () -> Unit {
    override fun invoke() {
        // Impression dispatch goes through cpuExecutor, unlike GenericCallbackRunner which
        // dispatches directly.
        cpuExecutor {
            AdCallbacks.dispatch(context, ad.id, impression)
        }
    }
}
