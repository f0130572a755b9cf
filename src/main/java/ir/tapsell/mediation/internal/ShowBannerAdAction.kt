/*
 * Shows a banner ad inside a container that AddBannerContainerAction has already attached. The
 * component's show courier gets a BannerShowAction for the placement, container and activity, with
 * an AdShowListener built from the component and placement id.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.di.MediatorComponent

internal class ShowBannerAdAction(
        private val component: MediatorComponent,
        private val placementId: String,
        private val container: BannerContainer,
        private val activity: Activity
) : () -> Unit {

    override fun invoke() {
        val showManager = component.showCourier()
        val listener = AdShowListener(component, placementId)

        showManager.show(placementId, BannerShowAction(showManager, container, placementId, activity, listener))
    }
}
