/*
 * Deferred task that removes every child view from the given native ad container when run.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

internal class ClearNativeContainerCallback(private val container: NativeAdViewContainer) : () -> Unit {
    override fun invoke() {
        container.removeAllViews()
    }
}
