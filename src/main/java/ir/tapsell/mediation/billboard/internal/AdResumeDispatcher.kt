package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

/**
 * Callback invoked when an ad resume event occurs.
 * Dispatches the resume event to all registered listeners for the ad [info].
 *
 * @param notifier ad state notifier managing resume listeners
 */
internal class AdResumeDispatcher(
    val notifier: AdStateNotifier
) : (String) -> Unit {

    /**
     * An id with no listeners is a no-op. Listeners stay registered, so every resume invokes all
     * of them again.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(info: String) {
        (notifier.specificAdResumeListeners[info] as List<() -> Unit>?)?.forEach { it() }
    }
}
