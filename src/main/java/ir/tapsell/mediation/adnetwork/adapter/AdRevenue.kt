package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonClass

/**
 * Revenue of an ad: its amount, precision type and currency code.
 */
@JsonClass(generateAdapter = true)
data class AdRevenue(
    val amount: Double,
    val precisionType: RevenuePrecisionType = RevenuePrecisionType.PRECISE,
    val currencyCode: String
)
