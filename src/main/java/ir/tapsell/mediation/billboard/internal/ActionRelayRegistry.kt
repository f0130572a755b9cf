package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.Relay
import ir.tapsell.mediation.core.utils.common.rx.justDo

/**
 * Registry that manages [PublishRelay] instances per ad, keyed by ad ID.
 *
 * Creates and subscribes to a [PublishRelay] for each ad ID when needed,
 * removes an ad's relay when the ad is destroyed and emits on it when
 * mute is toggled.
 *
 * @param notifier  ad state notifier for lifecycle events
 */
internal class ActionRelayRegistry(notifier: AdStateNotifier) {

    /**
     * Values are typed Any but setRelay only stores PublishRelay<Any>. The casts in this class and
     * in RelayDispatcher rely on that.
     */
    val relays = mutableMapOf<String, Any>()

    init {
        // After destroy, mute toggles for that id do nothing. A later setRelay creates a fresh
        // relay without the old subscribers.
        notifier.onDestroy { relays.remove(it) }
        // A toggle for an id with no relay has no effect.
        notifier.onMuteToggle { relays[it]?.let { relay -> (relay as PublishRelay<Any>).accept(Unit) } }
    }

    /**
     * Gets or creates the relay for [adId], subscribes [action] to it.
     */
    fun setRelay(adId: String, action: (Unit) -> Unit) {
        (relays.getOrPut(adId) { PublishRelay<Any>() } as Relay<Unit>).justDo(onNext = action)
    }
}
