/*
 * Runs each dismiss listener registered for one ad id in collection order; an id with no entry
 * does nothing.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

internal class DismissListenerDispatcher(
    private val notifier: AdStateNotifier
) : Function1<String, Unit> {

    override fun invoke(adId: String) {
        notifier.specificAdDismissListeners[adId]?.forEach { it() }
    }
}
