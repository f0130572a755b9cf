/*
 * A single-method callback that takes each value it is given.
 */
package ir.tapsell.mediation.core.utils.common.rx

/**
 * Receives values pushed into a relay.
 */
interface Consumer<T> {
    fun accept(value: T)
}
