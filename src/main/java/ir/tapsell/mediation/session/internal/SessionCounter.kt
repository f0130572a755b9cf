/*
 * Holds the session counter: the number is persisted in storage under a fixed key with default -1,
 * while the id and new-session flag are kept only in memory.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.internal.PersistedItem
import ir.tapsell.mediation.core.internal.TapsellStorage

class SessionCounter(
        storage: TapsellStorage
) {
    private val sessionNumberItem: PersistedItem<Int> = storage.storedInt(
            name = "user_session_number",
            defValue = -1
    )

    var sessionNumber: Int by sessionNumberItem

    var sessionId = ""

    // We don't need to save this value
    var isNewSession = true
}
