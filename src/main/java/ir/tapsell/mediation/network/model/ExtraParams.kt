/*
 * Moshi model for optional extra parameters, with boolean package params and string developer
 * params. Each map is null when the JSON omits it.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ExtraParams(
    @Json(name = "packageParams")
    @JvmField val packageParams: Map<String, Boolean>? = null,
    @Json(name = "developerParams")
    @JvmField val developerParams: Map<String, String>? = null
)
