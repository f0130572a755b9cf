/*
 * Shows an interstitial ad for a zone on Unity's current activity, routing it through the show
 * courier with a completion action that reports back.
 */
package ir.tapsell.mediation.internal

internal class ShowInterstitialAdAction(private val zoneId: String) : () -> Unit {
    override fun invoke() {
        // Returns without showing anything when no component is available.
        val component = ComponentProvider.get("Unable to show interstitial ad.") ?: return
        val adShowManager = component.showCourier()
        val activity = component.unityGateway().currentActivity()
        val completionAction = InterstitialCompletionAction(component, zoneId)
        adShowManager.show(zoneId, InterstitialShowAction(adShowManager, zoneId, activity, completionAction))
    }
}
