/*
 * Holds the body of a waterfall request, serialized by a generated Moshi adapter; @JvmField
 * exposes each property as a plain field.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider

@JsonClass(generateAdapter = true)
internal data class WaterfallRequest(
  @Json(name = "connectionType")
  @JvmField val connectionType: String,
  @Json(name = "carrier")
  @JvmField val carrier: String?,
  @Json(name = "privacySettings")
  @JvmField val privacySettings: PrivacySettings =
    PrivacySettings(
      PrivacySettingsProvider.userConsentStatus,
      PrivacySettingsProvider.sdkConsentStatus,
      PrivacySettingsProvider.installationSource
    ),
  @Json(name = "extraParams")
  @JvmField val extraParams: ExtraParams? = null
)
