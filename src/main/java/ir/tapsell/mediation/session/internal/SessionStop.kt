/*
 * Payload for a finished session: its id, number, recorded activity flow and duration.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.session.SessionActivity

internal data class SessionStop(
        val sessionId: String,
        val sessionNum: Int,
        val activityFlow: ArrayList<SessionActivity>,
        val duration: Long
)
