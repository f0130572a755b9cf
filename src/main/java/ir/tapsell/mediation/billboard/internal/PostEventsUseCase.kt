/*
 * Drains EventStore to the server. send snapshots the stored events, splits them by the configured
 * size and hands each chunk in turn to sendChunk. sendChunk logs per-class counts, makes one
 * sendEvents request through BillboardApiRepository and logs the outcome.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * جمع اوری و ارسال ایونت ها
 */
internal class PostEventsUseCase(
    val eventStore: EventStore,
    private val sender: BillboardApiRepository,
    private val config: ConfigStore,
) {

    /**
     * The per-class count map is built only for logging. The result is the result of sendEvents.
     */
    private suspend fun sendChunk(events: List<Event>): Result<Unit> =
        events.groupBy { it::class.simpleName }
            .mapValues { (_, v) -> v.count() }.let { c ->
                Tlog.debug(
                    LogTag.T_BILLBOARD,
                    LogTag.T_EVENT,
                    "Sending events",
                    "Count" to c,
                    "Events" to events
                )
            }
            .run { sender.sendEvents(events) }
            .onSuccess {
                // Counts are rebuilt because the first map lived only inside the earlier let; two
                // events of one class and one of another log as 2 and 1.
                events.groupBy { it::class.simpleName }
                    .mapValues { (_, v) -> v.count() }.let { c ->
                        Tlog.debug(
                            LogTag.T_BILLBOARD,
                            LogTag.T_EVENT,
                            "Events were successfully sent.",
                            "Count" to c
                        )
                    }
            }.onFailure { Tlog.error(LogTag.T_BILLBOARD, LogTag.T_EVENT, "Failure trying to send ad events.", it) }

    /**
     * Sends a snapshot of stored events in chunks of "eventRequestChunkCount" (default 300, must
     * be positive): 650 events go as 300, 300, 50. Each chunk is removed from the store once sent.
     * The first failure returns at once and leaves that chunk and all later ones stored. An empty
     * store succeeds without a request.
     */
    suspend fun send(): Result<Unit> =
        if(eventStore.events.isEmpty()) Result.success(Unit)
        else eventStore.events.toList().run {
            // The chunk size is read from config on every call.
            chunked(config.getInteger("eventRequestChunkCount", 300)).apply {
                forEachIndexed { i,list ->
                    list.also {
                        // Chunks are sent one at a time in order; the return in onFailure leaves
                        // send itself, which the inline lambdas allow.
                        sendChunk(it).onSuccess {
                            // size is the number of chunks, since apply makes the chunk list the
                            // receiver: 650 events at 300 log [1/3], [2/3] and [3/3].
                            Tlog.trace(LogTag.T_BILLBOARD, LogTag.T_EVENT, "A chunk of event has sent!", "counter" to "[${i + 1}/${size}]")
                            eventStore.events.removeAll(list)
                        }.onFailure { return Result.failure(it) }
                    }
                }
            }
        }.run { Result.success(Unit) }
}
