/*
 * Bundles the callbacks an Observer forwards to; onSubscribe may be omitted.
 */
package ir.tapsell.mediation.core.utils.common.rx

data class Executor<T>(val onSubscribe: (() -> Unit)? = null, val onNext: (T) -> Unit, val onError: (Throwable) -> Unit)
