/*
 * Pairs an id with a RequestState, and its equality compares both fields.
 */
package ir.tapsell.mediation.internal

data class SubRequestState(
    val id: String,
    val state: RequestState,
)
