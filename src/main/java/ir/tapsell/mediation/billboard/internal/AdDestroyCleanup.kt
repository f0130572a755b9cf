package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

/**
 * Callback invoked when an ad is destroyed.
 * Invokes the destroy listeners of the ad [info], then removes all listener
 * lists associated with it from the notifier.
 *
 * @param notifier ad state notifier managing listener registries
 */
internal class AdDestroyCleanup(
    val notifier: AdStateNotifier
) : (String) -> Unit {

    /**
     * Destroy listeners are removed before they run, so a destroy raised again for this id from
     * inside one of them finds no list.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(info: String) {
        (notifier.specificAdDestroyListeners.remove(info) as List<(() -> Unit)>?)?.forEach { it() }
        // The other listener lists are still registered while destroy listeners run. After that
        // they are dropped without being invoked.
        notifier.specificAdResumeListeners.remove(info)
        notifier.specificAdClickListeners.remove(info)
        notifier.specificAdPauseListeners.remove(info)
        notifier.specificAdRewardListeners.remove(info)
        notifier.specificAdPageDismissListeners.remove(info)
        notifier.specificAdShowFailureListeners.remove(info)
        notifier.specificAdPagePauseListeners.remove(info)
        notifier.specificAdPageResumeListeners.remove(info)
        notifier.specificAdDismissListeners.remove(info)
    }
}
