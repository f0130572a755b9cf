/*
 * Closes out the timing of a named activity when it ends. The flow's last entry must be that
 * activity; the handler adds the time elapsed since that entry's start to its duration, persists
 * the flow, logs it, and then signals sessionFlowUpdated.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.session.SessionException

internal class SessionActivityEndHandler(
    private val provider: SessionProvider
) : (String) -> Unit {
    override fun invoke(activityName: String) {
        provider.activityFlow.apply {
            // Both checks throw SessionException instead of updating the wrong entry.
            if (isEmpty()) {
                throw SessionException(
                    "SessionFlow is empty",
                    "Activity Name" to activityName
                )
            }
            if (last().name != activityName) {
                throw SessionException(
                    "Wrong value as last seen activity in sessionFlow",
                    "Expected" to activityName,
                    "Actual" to last().name
                )
            }
            // Adds to any earlier duration. For example, 5000 ms already stored plus 30 s since
            // startTime gives 35000 ms.
            last().duration += now().minus(last().startTime).toMillis()
            save()
            Tlog.trace(
                SessionLogTag.TAG,
                message = "Activity duration was updated in the sessionFlow",
                "Session Id" to provider.sessionCounter.sessionId,
                "Session Num" to provider.sessionCounter.sessionNumber,
                "Activity" to last().name,
                "Duration" to last().duration
            )
        }
        provider.sessionFlowUpdated.accept(false)
    }
}
