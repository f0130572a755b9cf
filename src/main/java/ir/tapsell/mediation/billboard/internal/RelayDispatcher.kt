package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

/**
 * Emits [ProgressInfo.value] on the relay registered under
 * [ProgressInfo.position], if there is one.
 *
 * @param notifier progress notifier managing relay state
 */
internal class RelayDispatcher(
    val notifier: ProgressNotifier
) : (ProgressInfo) -> Unit {

    /**
     * With no relay under the position the value is dropped without error.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(info: ProgressInfo) {
        (notifier.relays[info.position] as PublishRelay<Any>?)?.accept(info.value)
    }
}
