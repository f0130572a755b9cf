/*
 * Moshi-serialized request body wrapping the device info under the JSON key "deviceInfo".
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class UserIdRequest(
    @Json(
        name = "deviceInfo"
    )
    @JvmField val deviceInfo: DeviceInfoModel
)
