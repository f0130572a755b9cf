/*
 * Defers UnknownConsentHandler for this activity until the courier's initialization gate opens.
 */
package ir.tapsell.mediation.internal

import android.app.Activity

internal class ScheduleUnknownConsentCheck(
  private val courier: UserConsentCourier,
  private val activity: Activity
) :
  Function0<Unit> {
  override operator fun invoke() {
    courier.lifecycle.initializationGate.wait(UnknownConsentHandler(courier, activity))
  }
}
