package ir.tapsell.mediation.internal

import android.app.Activity

import kotlin.jvm.functions.Function0

internal class ScheduleUnknownConsentCheck(
  private val courier: UserConsentCourier,
  private val activity: Activity
) :
  Function0<Unit> {
  override operator fun invoke() {
    // Defers the unknown-consent check until the courier's lifecycle state completes.
    courier.lifecycle.state.wait(UnknownConsentHandler(courier, activity))
  }
}
