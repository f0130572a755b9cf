package ir.tapsell.mediation.internal

import android.app.Activity

import kotlin.jvm.functions.Function0

internal class ScheduleStoreConsentAction(
  private val courier: UserConsentCourier,
  private val activity: Activity,
  private val consentGranted: Boolean
) :
  Function0<Unit> {
  override fun invoke() {
    // Storing and adapter notification wait until the courier's lifecycle state completes.
    courier.lifecycle.state.wait(StoreConsentStatusAction(courier, activity, consentGranted))
  }
}
