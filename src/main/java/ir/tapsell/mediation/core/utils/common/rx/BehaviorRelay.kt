/*
 * Relay that keeps the last accepted value and replays it to each new observer after subscribing;
 * a null value is never replayed.
 */
package ir.tapsell.mediation.core.utils.common.rx

class BehaviorRelay<T>(initialValue: T? = null) : Relay<T>() {

    private var currentValue: T? = initialValue

    override fun accept(value: T) {
        currentValue = value
        onNext(value)
    }

    override fun subscribe(observer: Observer<T>) {
        super.subscribe(observer)
        currentValue?.let(observer::onNext)
    }

}
