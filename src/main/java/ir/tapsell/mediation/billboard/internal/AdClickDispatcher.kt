package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.ad.state.ClickedAdInfo

/**
 * Handler that dispatches ad click events to the listeners registered for the clicked ad.
 *
 * @param notifier ad state notifier managing click listeners
 */
internal class AdClickDispatcher(
    val notifier: AdStateNotifier
) : (ClickedAdInfo) -> Unit {

    /**
     * The lookup uses info.adId, and each listener receives the whole ClickedAdInfo.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(info: ClickedAdInfo) {
        (notifier.specificAdClickListeners[info.adId] as List<(ClickedAdInfo) -> Unit>?)?.forEach { it.invoke(info) }
    }
}
