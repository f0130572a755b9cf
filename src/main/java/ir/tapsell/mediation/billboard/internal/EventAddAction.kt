/*
 * Adds one event to the billboard's pending event store and then signals the event relay.
 * Duplicate events are dropped, and the store is wiped when it reaches the configured cap.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tlog

internal class EventAddAction(private val recorder: Billboard, private val event: Event) :
    () -> Unit {

    override fun invoke() {
        val store = recorder.eventStore

        // Duplicates are decided by Event equality. A duplicate is only logged: it is neither
        // stored nor signalled.
        if (store.events.contains(element = event)) {
            Tlog.warn(
                LogTag.T_BILLBOARD, LogTag.T_EVENT,
                "Duplicate ad event was provided",
                "event" to store.eventAdapter.value.toJson(event)
            )
            return
        }
        // The cap check runs before the add. With the default of 1500, a store already at 1500 is
        // cleared, leaving only the new event.
        val maxEvents =
            store.config.getInteger("maxStoredEventsCount", 1500);
        if (store.events.size >= maxEvents) {
            Tlog.warn(
                LogTag.T_BILLBOARD, LogTag.T_EVENT,
                "Too many events are already pending. The storage will be wiped out."
            )
            store.events.clear()
        }
        Tlog.info.message("New event was provided")
            .withTags(LogTag.T_BILLBOARD, LogTag.T_EVENT)
            .withData("event", store.eventAdapter.value.toJson(event))
            .useLogCatLevel(LogLevel.TRACE)
            .log()
        store.events.add(event)
        // Signalled only after the event is stored, so a listener already sees it in the list.
        recorder.eventRelay.accept(Unit)
    }
}
