/*
 * Places a banner container on the activity's screen at one of six positions, then starts showing
 * a banner ad in it. The integer position becomes a BannerPosition, then a Gravity used for
 * wrap-content layout params, and the attached container goes to ShowBannerAdAction through
 * cpuExecutor.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.di.MediatorComponent

internal class AddBannerContainerAction(
        private val activity: Activity,
        private val position: Int,
        private val component: MediatorComponent,
        private val placementId: String
) : () -> Unit {

    @Suppress("NestedLambdaShadowedImplicitParameter")
    override fun invoke() {
        val container = BannerContainer(activity)
        // A position matching no BannerPosition value throws IllegalArgumentException before
        // anything is added, so the screen stays unchanged.
        val bannerPosition = BannerPosition.values().firstOrNull { it.value == position }
        if (bannerPosition == null) {
            throw IllegalArgumentException("Invalid value was received for banner position integer: $position")
        }

        val gravity = when (bannerPosition) {
            // Top and Bottom are centred horizontally. Corners join a side with an edge, so
            // BottomRight gives RIGHT or BOTTOM.
            BannerPosition.Top          -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
            BannerPosition.Bottom       -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            BannerPosition.TopLeft      -> Gravity.LEFT or Gravity.TOP
            BannerPosition.TopRight     -> Gravity.RIGHT or Gravity.TOP
            BannerPosition.BottomLeft   -> Gravity.LEFT or Gravity.BOTTOM
            BannerPosition.BottomRight  -> Gravity.RIGHT or Gravity.BOTTOM
        }

        // add banner to screen
        activity.addContentView(container, FrameLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT, gravity
        ))

        // show the banner ad in the container
        cpuExecutor(ShowBannerAdAction(component, placementId, container, activity))
    }
}
