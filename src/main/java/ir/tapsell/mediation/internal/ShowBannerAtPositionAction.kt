/*
 * Adds a banner container for an ad id at an int position, on the UI executor.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.uiExecutor

internal class ShowBannerAtPositionAction(private val position: Int, private val adId: String) : () -> Unit {
    override fun invoke() {
        // With no component the banner is not shown and the action returns.
        val component = ComponentProvider.get("Unable to show banner ad.") ?: return
        // The activity is read when the action runs, before the UI step is queued.
        val activity = component.unityGateway().currentActivity()
        uiExecutor(AddBannerContainerAction(activity, position, component, adId))
    }
}
