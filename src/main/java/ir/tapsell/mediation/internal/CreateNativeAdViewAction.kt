/*
 * Builds an empty native ad view in a container bound to the given activity, then hands loading
 * and showing of the ad to the CPU executor.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.di.MediatorComponent

internal class CreateNativeAdViewAction(
    private val activity: Activity,
    private val component: MediatorComponent,
    private val adId: String
) : () -> Unit {
    override fun invoke() {
        // The view is built here, on the UI executor that ShowNativeAdAction schedules this action
        // on, before the work moves off that thread.
        val view = NativeAdView.Builder(NativeAdViewContainer(activity)).build()
        cpuExecutor(LoadNativeAdAction(component, adId, view, activity))
    }
}
