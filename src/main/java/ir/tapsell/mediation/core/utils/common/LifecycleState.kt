/*
 * A one-shot completion flag: callbacks given to wait before complete are run through the relay,
 * and later ones run at once.
 */
package ir.tapsell.mediation.core.utils.common

import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class LifecycleState {

    private val relay = PublishRelay<Boolean>()
    private var isCompleted = false

    fun complete() {
        // Only the first call emits, so earlier waiters run once.
        if (!isCompleted) {
            relay.accept(true)
        }
        isCompleted = true
    }

    fun isCompleted(): Boolean = isCompleted

    fun wait(onCompleted: () -> Unit) {
        if (isCompleted) {
            onCompleted()
        } else {
            relay.justDo { onCompleted() }
        }
    }
}
