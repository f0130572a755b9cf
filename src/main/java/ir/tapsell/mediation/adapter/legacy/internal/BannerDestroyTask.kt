/*
 * Wraps destroying a Tapsell banner view as a no-argument task that an executor can run.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.sdk.bannerads.TapsellBannerView

internal class BannerDestroyTask(
    private val view: TapsellBannerView
) : Function0<Unit> {

    override fun invoke() {
        view.destroy()
    }
}
