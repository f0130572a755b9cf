package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

/**
 * Emits [ProgressInfo.position] on the relay registered under
 * [ProgressInfo.adId], if there is one.
 *
 * @param notifier progress notifier managing relay state
 */
internal class RelayDispatcher(
    val notifier: ProgressNotifier
) : (ProgressInfo) -> Unit {

    /**
     * With no relay under the ad id the value is dropped without error.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(info: ProgressInfo) {
        (notifier.relays[info.adId] as PublishRelay<Any>?)?.accept(info.position)
    }
}
