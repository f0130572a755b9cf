/*
 * On construction, registers two listeners on the state notifier, one for progress updates and one
 * for destroy. Each holds this instance and so its relays map, which starts empty.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import javax.inject.Inject

/**
 * Hands each ad's video progress, which the state notifier ([dispatcher]) carries, to the relay
 * kept for that ad, which progress elements and countdown buttons follow.
 */
class ProgressNotifier @Inject constructor(val dispatcher: AdStateNotifier) {
    val relays = mutableMapOf<String, PublishRelay<ProgressTick>>()

    init {
        dispatcher.onProgressUpdate(RelayDispatcher(this))
        dispatcher.onDestroy(RelayEntryRemover(this))
    }
}
