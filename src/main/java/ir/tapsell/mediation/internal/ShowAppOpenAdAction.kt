/*
 * Shows an app open ad for a zone. The show courier gets an AppOpenShowAction built with the
 * current activity and an AppOpenAdListener for this component and zone. With no component,
 * nothing is shown.
 */
package ir.tapsell.mediation.internal

internal class ShowAppOpenAdAction(
        private val zoneId: String
) : () -> Unit {

    override fun invoke() {
        ComponentProvider.get("Unable to show app open ad.")?.apply {
            val showManager = showCourier()
            val activity = unityGateway().currentActivity()
            val listener = AppOpenAdListener(this, zoneId)

            showManager.show(zoneId, AppOpenShowAction(showManager, zoneId, activity, listener))
        }
    }
}
