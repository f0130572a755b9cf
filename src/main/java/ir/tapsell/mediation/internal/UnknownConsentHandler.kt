/*
 * Acts only while the provider holds no user decision: it resolves SDK consent as for UNKNOWN,
 * registers it and sends it to the adapters; with a known status it does nothing.
 */
package ir.tapsell.mediation.internal

import android.app.Activity

import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.gdpr.UserConsentStatus

internal class UnknownConsentHandler(
  private val courier: UserConsentCourier,
  private val activity: Activity
) :
  Function0<Unit> {
  override operator fun invoke() = with(courier.consentManager) {
    if (PrivacySettingsProvider.userConsentStatus.isUnknown()) {
      val sdkConsentStatus = resolveSdkConsent(UserConsentStatus.UNKNOWN)
      PrivacySettingsProvider.registerSdkConsentStatus(sdkConsentStatus)
      notifyAdapters(activity, sdkConsentStatus)
    }
    Unit
  }
}
