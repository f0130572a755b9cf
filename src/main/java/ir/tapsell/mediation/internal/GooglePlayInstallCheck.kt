/*
 * Initializer for ConsentManager's lazy Google Play flag, using its ApplicationInfoHelper.
 */
package ir.tapsell.mediation.internal

internal class GooglePlayInstallCheck(private val consentManager: ConsentManager) : Function0<Boolean> {
  override operator fun invoke(): Boolean =
    consentManager.appInfo.isAppInstalledFromGooglePlay()
}
