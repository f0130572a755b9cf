package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.session.SessionException

internal class SessionActivityEndHandler(
    private val provider: SessionProvider
) : (String) -> Unit {
    /**
     * Closes the activity that started most recently. An empty flow, or a name that differs from
     * the last entry, throws before anything is changed or saved.
     */
    override fun invoke(activityName: String) {
        provider.flow.apply {
            if (isEmpty()) {
                throw SessionException(
                    message = "SessionFlow is empty",
                    "Activity Name" to activityName
                )
            }
            if (last().activityName != activityName) {
                throw SessionException(
                    message = "Wrong value as last seen activity in sessionFlow",
                    "Expected" to activityName,
                    "Actual" to last().activityName
                )
            }
            // Adds to any stored duration rather than replacing it. For example, 2000 ms stored
            // and 7 s elapsed since startTime gives 9000 ms.
            last().duration += now().minus(last().startTime).toMillis()
            save()
            Tlog.trace(
                SessionLogTag.TAG,
                message = "Activity duration was updated in the sessionFlow",
                "Session Id" to provider.counter.sessionId,
                "Session Num" to provider.counter.sessionNum(),
                "Activity" to last().activityName,
                "Duration" to last().duration
            )
        }
        // Only reached after the duration is saved, so a throw above leaves the relay untouched.
        provider.activeRelay.accept(false)
    }
}
