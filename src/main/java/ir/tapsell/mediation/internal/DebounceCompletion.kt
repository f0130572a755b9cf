/*
 * Runs when a zone's debounced request fires: it frees the zone's relay entry first, so a new
 * request can create a fresh relay, then forwards the value to the callback.
 */
package ir.tapsell.mediation.internal

internal class DebounceCompletion(
    private val requester: AdRequester,
    private val zoneId: String,
    private val callback: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        requester.debouncers.remove(zoneId)
        callback.invoke(value)
    }
}
