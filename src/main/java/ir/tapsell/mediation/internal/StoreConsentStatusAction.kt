/*
 * Applies a user's consent choice. It registers the choice with PrivacySettingsProvider and
 * persists the resulting status. It then derives the SDK consent from that status and pushes it to
 * the provider and to each adapter.
 */
package ir.tapsell.mediation.internal

import android.app.Activity

import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.core.internal.log.Tlog

internal class StoreConsentStatusAction(
  private val courier: UserConsentCourier,
  private val activity: Activity,
  private val consentGranted: Boolean
) :
  Function0<Unit> {
  override operator fun invoke() = with(courier.consentManager) {
    val newConsentStatus: UserConsentStatus = PrivacySettingsProvider.registerUserConsentStatus(consentGranted)

    Tlog.trace(T_MEDIATOR, "storeConsentStatus: $newConsentStatus")
    // Storing first matters when the new status is UNKNOWN on a Google Play install, because
    // resolveSdkConsent then reads it back from storage.
    storage.storedConsentStatus = newConsentStatus.ordinal

    val sdkConsentStatus = resolveSdkConsent(newConsentStatus)
    PrivacySettingsProvider.registerSdkConsentStatus(sdkConsentStatus)
    notifyAdapters(activity, sdkConsentStatus)
    Unit
  }
}
