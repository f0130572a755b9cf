/*
 * Wraps an ad request with the app id and device info as one body that Moshi's generated adapter
 * serializes to JSON.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.network.model.DeviceInfoModel

@JsonClass(generateAdapter = true)
data class AdRequestModel(
    @JvmField val request: AdRequest,
    @JvmField val appId: String,
    @JvmField val deviceInfo: DeviceInfoModel
)
