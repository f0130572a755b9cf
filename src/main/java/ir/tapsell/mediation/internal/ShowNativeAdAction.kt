/*
 * Shows a native ad on Unity's current activity. It schedules view creation on the UI executor,
 * and that step then moves loading to the CPU executor.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.uiExecutor

internal class ShowNativeAdAction(private val adId: String) : () -> Unit {
    override fun invoke() {
        // Returns without scheduling anything when no component is available.
        val component = ComponentProvider.get("Unable to show native ad.") ?: return
        val activity = component.unityGateway().currentActivity()
        uiExecutor(CreateNativeAdViewAction(activity, component, adId))
    }
}
