/*
 * Records each network's outcome within one request's waterfall, from filled to never tried.
 */
package ir.tapsell.mediation.ad.request

/**
 * How one ad network answered a request: filled in time, failed, filled after another network had
 * already filled, or never asked.
 */
enum class AdNetworkFillStatus {
    FILLED,
    FAILED,
    LATE_FILL,
    UNREACHED
}
