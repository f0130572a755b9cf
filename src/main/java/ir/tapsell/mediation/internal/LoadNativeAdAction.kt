/*
 * Runs after CreateNativeAdViewAction has built the view. It asks the show courier to show the ad
 * with this id, passing a show action bound to that view and activity.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.di.MediatorComponent

internal class LoadNativeAdAction(
    private val component: MediatorComponent,
    private val adId: String,
    private val view: NativeAdView,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        val adShowManager = component.showCourier()
        // The completion action is handed to the show action, not to the courier directly.
        val completionAction = NativeCompletionAction(component, adId)
        adShowManager.show(adId, NativeShowAction(adShowManager, adId, view, activity, completionAction))
    }
}
