package ir.tapsell.mediation.ad.waterfall

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.AdType

/**
 * Moshi generates this adapter; all four fields are required and non-null.
 */
@JsonClass(generateAdapter = true)
data class Waterfall(
    val id: String,
    val zoneId: String,
    val type: AdType,
    val waterfall: List<Any>
)
