/*
 * Runs each pause listener registered for one ad id; an id with no entry does nothing.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

internal class PauseListenerDispatcher(
    private val notifier: AdStateNotifier
) : Function1<String, Unit> {

    override fun invoke(adId: String) {
        notifier.specificAdPauseListeners[adId]?.forEach { it() }
    }
}
