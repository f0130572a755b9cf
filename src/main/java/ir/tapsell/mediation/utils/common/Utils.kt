package ir.tapsell.mediation.utils.common

import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

/**
 * The relay kept under [key], created and stored on first use, so a subscriber and a publisher
 * meet on the same relay whichever comes first.
 */
fun <K, T> fetchOrCreate(map: MutableMap<K, PublishRelay<T>>, key: K): PublishRelay<T> =
    synchronized(map) { map.getOrPut(key) { PublishRelay() } }

/**
 * The same for a relay that replays its last value, so a value pushed before the subscriber
 * came still reaches it.
 */
@JvmName("fetchOrCreateBehavior")
fun <K, T> fetchOrCreate(map: MutableMap<K, BehaviorRelay<T>>, key: K): BehaviorRelay<T> =
    synchronized(map) { map.getOrPut(key) { BehaviorRelay() } }
