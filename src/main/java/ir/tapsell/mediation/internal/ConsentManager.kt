/*
 * Decides whether the SDK may treat the user as consenting, and passes that decision to each
 * ad-network adapter's consent listener. On construction it registers the installer package with
 * PrivacySettingsProvider. resolveSdkConsent combines a consent status with whether the app came
 * from Google Play. notifyAdapters loads each adapter's consent class by reflection and forwards
 * the result.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import android.content.Context

import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.core.LogTag.T_TAPSELL
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.gdpr.AdapterGdprListener

internal class ConsentManager(
  val context: Context,
  val storage: ConsentStorage,
  val appInfo: ApplicationInfoHelper
) {

  /**
   * The Google Play check runs once, on the first read of value, and every later resolveSdkConsent
   * call reuses its result.
   */
  private val googlePlayInstall = lazy(GooglePlayInstallCheck(this))

  init {
    val installSource = appInfo.getInstallerPackageName()
    if (installSource != null) {
      PrivacySettingsProvider.registerInstallationSource(installSource)
      Tlog.warn(T_MEDIATOR, "Installation source: $installSource")
    }
  }

  fun notifyAdapters(activity: Activity, sdkConsentStatus: Boolean) {
    AdNetworkDefaults.subComponents.forEach { info ->
      val gdprClass: Class<*>? = try {
        Class.forName(info.gdprClass ?: "")
      } catch (e: ClassNotFoundException) {
        null
      }
      val listener: AdapterGdprListener? = try {
        val gdprItem: Any? =
          gdprClass?.constructors
              // prefer a constructor taking arguments (it gets the context), else use the no-arg one
              ?.find { constructor ->
                constructor.parameterTypes.isNotEmpty()
              }?.newInstance(context)
            ?: gdprClass?.newInstance()
        // If the class exists but does not implement AdapterGdprListener, this yields null and
        // that adapter is skipped; construction errors are logged and also skipped.
        gdprItem as? AdapterGdprListener
      } catch (e: Exception) {
        Tlog.error(tag = T_TAPSELL, throwable = e)
        null
      }
      listener?.onRequestConsent(activity, sdkConsentStatus)
    }
  }

  fun resolveSdkConsent(userConsentStatus: UserConsentStatus): Boolean =
    when (userConsentStatus) {
      UserConsentStatus.REJECTED -> googlePlayInstall.value.not() // rejection only counts for Google Play installs
      UserConsentStatus.APPROVED -> true
      UserConsentStatus.UNKNOWN ->
        if (googlePlayInstall.value) {
          Tlog.trace(T_MEDIATOR, "fetchConsentStatus")
          // A stored status whose value is null resolves to false.
          UserConsentStatus.fromInt(storage.storedConsentStatus).value ?: false
        }
        else true // when app is installed from alternative stores, always return true for sdk consent
    }
}
