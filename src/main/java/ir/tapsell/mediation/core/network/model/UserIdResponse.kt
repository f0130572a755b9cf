/*
 * Moshi-parsed response holding a non-null "userId" string; absence or null fails parsing.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class UserIdResponse(
    @Json(
        name = "userId"
    )
    @JvmField val userId: String
)
