/*
 * Shows a rewarded ad for a zone on Unity's current activity, routing it through the show courier
 * with a completion action that reports back.
 */
package ir.tapsell.mediation.internal

internal class ShowRewardedAdAction(private val zoneId: String) : () -> Unit {
    override fun invoke() {
        // Returns without showing anything when no component is available.
        val component = ComponentProvider.get("Unable to show rewarded ad.") ?: return
        val adShowManager = component.showCourier()
        val activity = component.unityGateway().currentActivity()
        val completionAction = RewardedCompletionAction(component, zoneId)
        adShowManager.show(zoneId, RewardedShowAction(adShowManager, zoneId, activity, completionAction))
    }
}
