/*
 * Three listener levels build on one another: failure only, then impression and click, then the
 * close with its completion state, so each ad format can take the narrowest one it needs.
 */
package ir.tapsell.mediation.ad

import ir.tapsell.mediation.ad.show.AdShowCompletionState

/**
 * The app's side of a shown ad: told when the show fails.
 */
interface AdListener {
    fun onAdFailed(message: String?)
}

/**
 * Told also of the ad's impression and clicks.
 */
interface AdStateListener : AdListener {
    fun onAdImpression()

    fun onAdClicked()
}

/**
 * Told also when a full-screen or native ad is closed, and how.
 */
interface ClosableAdStateListener : AdStateListener {
    fun onAdClosed(completionState: AdShowCompletionState)
}
