/*
 * Defers storing a consent choice until the initialization gate opens, then runs
 * StoreConsentStatusAction with the same activity and choice.
 */
package ir.tapsell.mediation.internal

import android.app.Activity

internal class ScheduleStoreConsentAction(
  private val courier: UserConsentCourier,
  private val activity: Activity,
  private val consentGranted: Boolean
) :
  Function0<Unit> {
  override fun invoke() {
    courier.lifecycle.initializationGate.wait(StoreConsentStatusAction(courier, activity, consentGranted))
  }
}
