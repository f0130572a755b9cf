/*
 * Sends the batch of events given at construction through the event API. Each call to send sends
 * the same list again.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.internal.TapsellException

internal class EventSender(
    private val remote: BillboardApiRepository,
    private val events: List<Event>
) {
    suspend fun send(): Result<Unit> = runCatching {
        remote.eventApi.sendEvents(events).let {
            // Any status outside 200–299 becomes a failed Result.
            if (!it.isSuccessful) {
                throw TapsellException(
                    "Error sending events: ${it.code()} - ${it.message()}"
                )
            }
        }
    }
}
