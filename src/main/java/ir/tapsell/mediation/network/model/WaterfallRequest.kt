package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider

/**
 * The privacySettings default is evaluated whenever a request is built without it. It snapshots
 * the provider's current consent and installation values.
 */
@JsonClass(generateAdapter = true)
internal data class WaterfallRequest(
  @Json(name = "connectionType")
  val connectionType: String,
  @Json(name = "carrier")
  val carrier: String?,
  @Json(name = "privacySettings")
  val privacySettings: PrivacySettings =
    PrivacySettings(
      PrivacySettingsProvider.userConsentStatus,
      PrivacySettingsProvider.sdkConsentStatus,
      PrivacySettingsProvider.installationSource
    ),
  @Json(name = "extraParams")
  val extraParams: ExtraParams? = null
)
