/*
 * Wraps an Executor and decides which elements reach its onNext. An element must pass every
 * filter, then goes to the debouncer if set, else the throttler, else a counter. The debouncer and
 * throttler deliver later through callbacks set in init, sharing currentElement with onNext.
 */
package ir.tapsell.mediation.core.utils.common.rx

import ir.tapsell.mediation.core.internal.DebouncedRunTask
import ir.tapsell.mediation.core.internal.DebouncedRunner
import ir.tapsell.mediation.core.internal.NamedTaskAction
import ir.tapsell.mediation.core.internal.ScheduledTask
import ir.tapsell.mediation.core.utils.common.IdGenerator

class Observer<T>(private val on: Executor<T>, private val filters: List<Filter<T>> = emptyList(),
                  private val debouncer: ScheduledTask? = null, private val throttler: DebouncedRunner? = null,
                  private val bulkCount: Int = 1) {

    private var count = 0
    private var currentElement: T? = null

    init {
        // Each scheduled run delivers whatever element onNext stored most recently.
        debouncer?.action = {
            currentElement?.let { on.onNext(it) }
        }
        // Delivers and clears the stored element; with nothing stored it resets pendingKey, so the
        // next onNext schedules a fresh run.
        throttler?.callback = {
            currentElement?.let {
                on.onNext(it)
                currentElement = null
            } ?: run {
                throttler?.pendingKey = null
            }
        }
    }

    private fun shouldCall(o: T): Boolean {
        filters.forEach {
            if (!it.checker(o))
                return false
        }
        return true
    }

    fun onError(e: Throwable) = on.onError(e)

    fun onNext(element: T) {
        if (shouldCall(element)) {
            val consumed = debouncer?.let {
                currentElement = element
                val id = IdGenerator.generateCustomId(6)
                it.name = id
                it.executor.schedule(it.time, NamedTaskAction(it, id))
                true
            } ?: throttler?.let {
                currentElement = element
                // Only one run is pending at a time; later elements just replace currentElement.
                if (it.pendingKey == null) {
                    val id = IdGenerator.generateCustomId()
                    it.pendingKey = id
                    it.executor.schedule(it.delay, DebouncedRunTask(it, id))

                }
                true
            } ?: false
            if (!consumed){
                count += 1
                // With bulkCount 3, the first two elements are only counted, the third is
                // forwarded and count returns to 0.
                if (bulkCount == count) {
                    count = 0
                    on.onNext(element)
                }
            }
        }
    }

    fun onSubscribe () {
        on.onSubscribe?.invoke()
    }
}
