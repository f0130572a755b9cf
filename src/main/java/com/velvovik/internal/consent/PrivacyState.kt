/*
 * Answers the networks' privacy questions from three sources: IAB values in ConsentPreferences,
 * the answer given in the SDK's own dialog, and the app and remote settings. The dialog answer is
 * kept in the SDK's settings preferences. load reads it back, and setUserConsent writes it and
 * tells the adapters.
 */
package com.velvovik.internal.consent

import android.content.Context
import com.velvovik.internal.mediation.AdapterRegistry
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.MediationUserPrivacy
import com.cleversolutions.ads.ConsentFlow

/**
 * The user's privacy as the networks read it: the IAB keys a consent platform stored
 * (ConsentPreferences), the answer given in the SDK's own consent dialog, and the app's settings.
 */
class PrivacyState : MediationUserPrivacy {
    @JvmField
    val preferences = ConsentPreferences()

    /** 1 the user accepted in the SDK's own dialog, 0 declined, -1 not asked. */
    @Volatile
    var userConsent = -1
        private set

    /**
     * Until load runs, userConsent stays -1, so hasConsent falls back to the stored purpose
     * consents.
     */
    fun load(context: Context) {
        userConsent = store(context).getInt(KEY_CONSENT, -1)
    }

    fun setUserConsent(context: Context, accepted: Boolean) {
        userConsent = if (accepted) 1 else 0
        // apply writes asynchronously, but the in-memory value is already set, so readers see it
        // at once.
        store(context).edit().putInt(KEY_CONSENT, userConsent).apply()
        AdapterRegistry.postPrivacyChanged()
    }

    override fun isAppliesCOPPA(): Boolean? = AdServices.taggedAudience

    /**
     * A platform's stored value wins. Otherwise the remote config's gdpr_applies must be 1; with
     * no config the answer is false.
     */
    override fun isAppliesGDPR(): Boolean = preferences.gdprApplies
        ?: ((AdServices.remoteConfig?.optInt("gdpr_applies", 0) ?: 0) == 1)

    override fun hasConsent(purposeId: Int): Boolean? {
        if (!isAppliesGDPR()) return true
        if (userConsent >= 0) return userConsent == 1
        // With GDPR applying and no dialog answer, the stored purpose consents decide by their
        // first character: "10" gives true, "" gives false, and no string gives null.
        return preferences.purposeConsents?.let { it.isNotEmpty() && it[0] == '1' }
    }

    override fun getConsentString(): String? = preferences.tcString

    override fun isAppliesUSPrivacy(): Boolean = preferences.usPrivacyString != null || preferences.gppString != null

    override fun getUSPrivacyString(): String = preferences.usPrivacyString ?: "1---"

    override fun isOptOutSaleUS(): Boolean? = preferences.resolveConsent()

    /** The status a consent platform ended with, as the app's listener gets it. */
    fun toPlatformStatus(status: Int): Int = when (status) {
        ConsentFlow.STATUS_OBTAINED, ConsentFlow.STATUS_NOT_REQUIRED, ConsentFlow.STATUS_UNAVAILABLE,
        ConsentFlow.STATUS_NETWORK_ERROR, ConsentFlow.STATUS_CONTEXT_INVALID, ConsentFlow.STATUS_STILL_PRESENTING -> status
        else -> ConsentFlow.STATUS_INTERNAL_ERROR
    }

    private fun store(context: Context) = context.getSharedPreferences(AdServices.SETTINGS, Context.MODE_PRIVATE)

    private companion object {
        const val KEY_CONSENT = "user_consent"
    }
}
