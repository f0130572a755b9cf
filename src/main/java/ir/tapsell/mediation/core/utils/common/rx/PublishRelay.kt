/*
 * Makes accept forward straight to the base relay's onNext, with no buffering.
 */
package ir.tapsell.mediation.core.utils.common.rx

/**
 * Passes each accepted value to the current subscribers only; nothing is replayed.
 */
class PublishRelay<T> : Relay<T>() {
    override fun accept(value: T) {
        onNext(value)
    }
}
