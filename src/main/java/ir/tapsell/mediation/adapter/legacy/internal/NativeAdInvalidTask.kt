package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * Tells a native ad listener that loading failed with a fixed message, used when the SDK returned
 * no banner.
 */
internal class NativeAdInvalidTask(
    private val listener: AdapterAdStateListener.Native,
) : Function0<Unit> {

    override fun invoke() {
        listener.onAdFailed("Invalid ad was received from adapter.")
    }

}
