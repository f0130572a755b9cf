/*
 * Pairs the zone id and ad id that are needed to fetch, record or click one native ad.
 */
package ir.tapsell.mediation.adapter.legacy.internal

internal data class NativeAdInfo(
    val zoneId: String,
    val adId: String,
)
