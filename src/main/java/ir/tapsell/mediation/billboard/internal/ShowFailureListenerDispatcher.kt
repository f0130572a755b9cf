/*
 * Passes the failure info to each show-failure listener registered under its adId; an adId with no
 * listeners is skipped without error.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.ad.state.FailedAdInfo

internal class ShowFailureListenerDispatcher(
    private val notifier: AdStateNotifier,
) : Function1<FailedAdInfo, Unit> {

    override fun invoke(info: FailedAdInfo) {
        notifier.specificAdShowFailureListeners[info.adId]
            ?.forEach { it(info) }
    }
}
