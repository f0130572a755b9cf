/*
 * The three ways a shown ad can end, passed to ClosableAdStateListener.onAdClosed.
 */
package ir.tapsell.mediation.ad.show

/**
 * How the user left a shown ad.
 */
enum class AdShowCompletionState {
    COMPLETED,
    SKIPPED,
    UNKNOWN
}
