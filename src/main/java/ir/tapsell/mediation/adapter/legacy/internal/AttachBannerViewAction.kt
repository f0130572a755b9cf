/*
 * Wraps the banner view in centered FrameLayout params and adds it to the given container. showAd
 * queues it on the UI executor.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.view.Gravity
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.sdk.bannerads.TapsellBannerView

class AttachBannerViewAction(
    private val adapter: TapsellBannerAdapter,
    private val view: TapsellBannerView,
    private val container: BannerContainer
): () -> Unit {
    override fun invoke() {
        // Keeps any width or height already on the view; a view with no layout params gets
        // match-parent width and wrap-content height.
        view.layoutParams = FrameLayout.LayoutParams(
            view.layoutParams?.width ?: FrameLayout.LayoutParams.MATCH_PARENT,
            view.layoutParams?.height ?: FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        container.addView(view)
    }
}
