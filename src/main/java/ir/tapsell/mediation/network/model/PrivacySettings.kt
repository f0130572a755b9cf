/*
 * Moshi model for privacy settings. Because the constructor has no defaults, Moshi rejects missing
 * or null consent fields, and only installationSource may be null.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.core.gdpr.UserConsentStatus

@JsonClass(generateAdapter = true)
internal data class PrivacySettings(
    @Json(name = "userConsentStatus")
    @JvmField val userConsentStatus: UserConsentStatus,
    @Json(name = "sdkConsentStatus")
    @JvmField val sdkConsentStatus: Boolean,
    @Json(name = "installationSource")
    @JvmField val installationSource: String?,
)
