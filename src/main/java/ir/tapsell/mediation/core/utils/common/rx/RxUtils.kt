package ir.tapsell.mediation.core.utils.common.rx

import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Errors are logged under the given tags, and onNext defaults to doing nothing.
 */
fun <T> Relay<T>.justDo(vararg tags: Tag = emptyArray(), function: (T.() -> Unit)? = null){
    subscribe(onNext = function ?: {}, onError = { Tlog.error.withTags(*tags).withError(it).log() })
}
