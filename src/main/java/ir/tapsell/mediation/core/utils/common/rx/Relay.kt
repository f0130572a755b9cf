/*
 * Base relay that sends each value to its observers and builds them from chained settings.
 * debounce, throttleLast, emitEvery and filter affect only the next subscription: subscribe hands
 * them to the new Observer, then resets them to defaults.
 */
package ir.tapsell.mediation.core.utils.common.rx

import ir.tapsell.mediation.core.internal.DebouncedRunner
import ir.tapsell.mediation.core.internal.ScheduledTask
import ir.tapsell.mediation.core.utils.common.Time

abstract class Relay<T> : Consumer<T> {
    private var debouncer: ScheduledTask? = null
    private var throttler: DebouncedRunner? = null
    private var observers = mutableListOf<Observer<T>>()
    private var filters = mutableListOf<Filter<T>>()
    private var onEvery: Int = 1

    fun debounce(time: Time): Relay<T> {
        debouncer = ScheduledTask(time)
        return this
    }

    fun emitEvery(onEvery: Int): Relay<T> {
        this.onEvery = onEvery
        return this
    }

    fun filter(predicate: (T) -> Boolean): Relay<T> {
        filters.add(Filter(predicate))
        return this
    }

    fun onNext(o: T) {
        // Iterating a copy keeps delivery stable if observers are added meanwhile; a throw from
        // one observer goes to its onError while the rest still receive the value.
        observers.toList().forEach {
            try {
                it.onNext(o)
            } catch (e: Throwable) {
                it.onError(e)
            }
        }
    }

    open fun subscribe(observer: Observer<T>) {
        // New instances are assigned instead of clearing, so the filter list already passed to the
        // observer stays intact.
        filters = mutableListOf()
        debouncer = null
        throttler = null
        onEvery = 1
        observers.add(observer)
        try {
            observer.onSubscribe()
        } catch (e: Throwable) {
            observer.onError(e)
        }
    }

    fun throttleLast(time: Time):Relay<T> {
        throttler = DebouncedRunner(delay = time)

        return this
    }

    fun subscribe(
        onSubscribe: (() -> Unit)? = null,
        onError: ((Throwable) -> Unit),
        onNext: (T) -> Unit
    ) {
        subscribe(Observer(
            Executor(onSubscribe, onNext, onError),
            filters,
            debouncer,throttler,onEvery
        ))
    }

}
