/*
 * Wraps removing every child view from a banner container as a no-argument task that an executor
 * can run.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.views.banner.BannerContainer

internal class BannerContainerClearTask(
    private val container: BannerContainer
) : Function0<Unit> {

    override fun invoke() {
        container.removeAllViews()
    }

}
