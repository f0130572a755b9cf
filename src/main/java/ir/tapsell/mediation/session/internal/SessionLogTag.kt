/*
 * Log tags for session code: flow logs share the session tag, and lifecycle logs have their own.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.internal.log.Tag

internal object SessionLogTag {
    val TAG = Tag("Session")
}

/** The session flow's log tag: the session's own. */
internal val LOG_TAG_SESSION_FLOW = SessionLogTag.TAG

internal val LOG_TAG_LIFECYCLE = Tag("Lifecycle")
