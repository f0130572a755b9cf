/*
 * Deferred task that stores the native ad view's container, not the view itself, in the adapter's
 * nativeContainers under the ad id.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.ad.views.ntv.NativeAdView

internal class RegisterNativeContainerCallback(
    private val adapter: BillboardNativeAdapter,
    private val adId: String,
    private val view: NativeAdView
) : () -> Unit {
    override fun invoke() {
        adapter.nativeContainers[adId] = view.container
    }
}
