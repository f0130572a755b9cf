/*
 * Records the user's consent choice. A ScheduleStoreConsentAction is built from the consent
 * courier, current activity and flag, then passed to the initializer's waitForPostInit instead of
 * running directly. With no component, nothing happens.
 */
package ir.tapsell.mediation.internal

internal class SetUserConsentAction(
        private val consentGranted: Boolean
) : () -> Unit {

    override fun invoke() {
        ComponentProvider.get("Unable to set user consent.")?.apply {
            val consentCourier = userConsentCourier()
            val activity = unityGateway().currentActivity()
            val action = ScheduleStoreConsentAction(consentCourier, activity, consentGranted)
            consentCourier.initializer.waitForPostInit(action)
        }
    }
}
