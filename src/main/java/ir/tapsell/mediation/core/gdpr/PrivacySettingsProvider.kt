/*
 * Holds process-wide privacy state: the user's consent choice, the installer package name and an
 * SDK consent flag, all set only through the register methods.
 */
package ir.tapsell.mediation.core.gdpr

internal object PrivacySettingsProvider {

    var userConsentStatus = UserConsentStatus.UNKNOWN
        private set
    var installationSource: String = ""
        private set
    var sdkConsentStatus: Boolean = true
        private set

    fun isUserConsentApproved() = when(userConsentStatus) {
        UserConsentStatus.APPROVED -> true
        // Consent counts as given unless the installer is the Play Store, so REJECTED with the
        // source still "" returns true.
        UserConsentStatus.REJECTED -> installationSource != "com.android.vending"
        UserConsentStatus.UNKNOWN -> installationSource != "com.android.vending"
    }

    fun registerInstallationSource(installationSource: String) {
        this.installationSource = installationSource
    }

    fun registerSdkConsentStatus(sdkConsentStatus: Boolean) {
        this.sdkConsentStatus = sdkConsentStatus
    }

    /**
     * Maps true to APPROVED and false to REJECTED, stores the result and returns it; UNKNOWN can't
     * be set back here.
     */
    fun registerUserConsentStatus(consentStatus: Boolean): UserConsentStatus {
        val result = when (consentStatus) {
            true -> UserConsentStatus.APPROVED
            false -> UserConsentStatus.REJECTED
        }
        userConsentStatus = result
        return result
    }
}
