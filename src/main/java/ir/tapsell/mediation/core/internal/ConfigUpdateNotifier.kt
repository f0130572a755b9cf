/*
 * Lets listeners react to config changes: onConfigUpdate subscribes a callback to a shared relay,
 * and each updateConfig call pushes true into it, which runs the subscribed callbacks.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class ConfigUpdateNotifier : UpdatableConfig {
    private val updates = BehaviorRelay<Boolean>()
    override fun onConfigUpdate(function: () -> Unit) {
        updates.justDo(onNext = ConfigCallbackAdapter(function))
    }

    override fun updateConfig() {
        updates.accept(true)
    }
}
