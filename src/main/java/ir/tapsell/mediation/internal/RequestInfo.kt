/*
 * Holds the identifiers and context of one ad request as an immutable value with equality.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdType

data class RequestInfo(
    val requestId: String,
    val zoneId: String,
    val adType: AdType,
    val waterfallId: String,
    val connectionType: ConnectionType,
    val sdkConfigId: String
)
