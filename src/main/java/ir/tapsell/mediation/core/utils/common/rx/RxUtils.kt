package ir.tapsell.mediation.core.utils.common.rx

import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Errors are logged, and onNext defaults to doing nothing.
 */
fun <T> Relay<T>.justDo(onNext: ((T) -> Unit)? = null){
    subscribe(onNext = onNext ?: {}, onError = { Tlog.error.withError(it).log() })

}
