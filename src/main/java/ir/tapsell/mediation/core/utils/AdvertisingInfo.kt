/*
 * Pairs an advertising id with its limit-tracking flag; either may be unknown.
 */
package ir.tapsell.mediation.core.utils

data class AdvertisingInfo(
    val id: String?,
    val isLimitAdTrackingEnabled: Boolean?
)
