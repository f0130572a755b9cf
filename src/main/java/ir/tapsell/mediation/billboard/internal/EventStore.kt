/*
 * Holds the stored list of pending events that PostEventsUseCase snapshots and trims, and a Lazy
 * event adapter; callers read its value, which builds the adapter once.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import javax.inject.Inject

/**
 * The ad events not yet sent, kept in storage so that they survive the app's end.
 */
internal class EventStore @Inject constructor(
    val config: ConfigStore,
    moshi: TapsellMoshi,
    storage: TapsellStorage,
) {
    val events = storage.createStoredList("billboard-events", Event::class.java)
    val eventAdapter = lazy(EventAdapterProvider(moshi))
}
