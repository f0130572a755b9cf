/*
 * Seven plain mutable maps, one per kind of element event, each from ad id to a relay. They are
 * exposed as fields, so callers create and look up relays directly. This class adds nothing to
 * them.
 */
package ir.tapsell.mediation.billboard.ad.element

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.AdElementRemover
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import javax.inject.Inject

/**
 * The elements' state changes, one relay per ad id for each kind of change; each relay carries the
 * tag of the element that changed. An ad's relays are dropped when the ad is destroyed.
 */
class AdElementStore @Inject constructor(stateNotifier: AdStateNotifier) {
    @JvmField val activeRelays = mutableMapOf<String, PublishRelay<String>>()
    @JvmField val pauseRelays = mutableMapOf<String, PublishRelay<String>>()
    @JvmField val destroyRelays = mutableMapOf<String, PublishRelay<String>>()
    @JvmField val appearRelays = mutableMapOf<String, PublishRelay<String>>()
    @JvmField val disappearRelays = mutableMapOf<String, PublishRelay<String>>()
    @JvmField val showFailureRelays = mutableMapOf<String, PublishRelay<String>>()
    @JvmField val clickListeners = mutableMapOf<String, PublishRelay<String>>()

    init {
        // Registering in the constructor ties cleanup to creation: an AdElementRemover for this
        // store is handed to the notifier's onDestroy as soon as the store is built.
        stateNotifier.onDestroy(AdElementRemover(this))
    }
}
