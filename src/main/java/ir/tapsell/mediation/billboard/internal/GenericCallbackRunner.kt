package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.callback.AdCallbacks
import ir.tapsell.mediation.billboard.ad.callback.Callback

class GenericCallbackRunner(
    private val context: AdCallbacks,
    private val ad: Ad,
    private val genericCallback: Callback
) : () -> Unit {
    /**
     * Dispatches on the calling thread, unlike the schedulers that go through cpuExecutor.
     */
    override fun invoke() {
        AdCallbacks.dispatch(context, ad.id, genericCallback)
    }
}
