package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdType

/**
 * Immutable per-request values; the data class compares and hashes all six fields.
 */
internal data class RequestStaticInfo(
    val id: String,
    val zoneId: String,
    val type: AdType,
    val waterfallId: String,
    val connectionType: ConnectionType,
    val sdkConfigId: String
)
