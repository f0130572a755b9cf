/*
 * Payload emitted on sessionStarted, carrying the current session id and number.
 */
package ir.tapsell.mediation.session.internal

internal data class SessionStart(
        val sessionId: String,
        val sessionNum: Int
)
