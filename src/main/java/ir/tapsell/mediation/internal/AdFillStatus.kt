/*
 * Two-valued outcome, with no pending or unknown value.
 */
package ir.tapsell.mediation.internal

/**
 * Whether a request (fill report) or a late answer (refill report) brought an ad.
 */
enum class AdFillStatus {
    FILLED,
    FAILURE
}
