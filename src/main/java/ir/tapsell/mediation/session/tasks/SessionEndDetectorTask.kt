/*
 * Background task that decides whether a user session has ended, and if so publishes it and resets
 * session state. It first injects its fields from the session component, then checks appState.
 * Only when the app is not resumed does it emit a SessionStop built from the session counter and
 * the activity flow, then clear and persist the flow and flag the next session as new. It returns
 * Success either way and fails only when the component is unavailable.
 */
package ir.tapsell.mediation.session.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.session.SessionActivity
import ir.tapsell.mediation.session.di.SessionComponent
import ir.tapsell.mediation.session.internal.AppState
import ir.tapsell.mediation.session.internal.SessionLogTag
import ir.tapsell.mediation.session.internal.SessionProvider
import ir.tapsell.mediation.session.internal.SessionStop
import javax.inject.Inject

internal class SessionEndDetectorTask(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineTapsellTask("sessionEndDetector", context, workerParams) {

    companion object {
        const val noFlags = 0
    }

    @Inject
    lateinit var sessionProvider: SessionProvider

    @Inject
    lateinit var appState: AppState

    override suspend fun perform(): TaskResult {
        // error throws IllegalStateException when the component is missing, so the lateinit fields
        // are never read uninjected.
        val component =
            TapsellInternals.getComponent(SessionComponent::class.java)
                ?.apply {
                    inject(this@SessionEndDetectorTask)
                }
                ?: error("Error trying to retrieve Session component instance in Session-end detector task")

        with(component) {
            if (!appState.isResumed) {
                with(sessionProvider) {
                    Tlog.trace(
                        SessionLogTag.TAG,
                        message = "User session ended",
                        "Id" to sessionCounter.sessionId,
                        "Num" to sessionCounter.sessionNumber,
                        "Flow" to activityFlow.map { it.name }
                    )
                    sessionEndRelay.accept(
                        SessionStop(
                            sessionId = sessionCounter.sessionId,
                            sessionNum = sessionCounter.sessionNumber,
                            activityFlow = ArrayList(activityFlow),
                            duration = activityFlow.fold(
                                initial = 0L,
                                operation = { acc: Long, session: SessionActivity ->
                                    acc + session.duration
                                }
                            )
                        )
                    )
                    activityFlow.clear()
                    activityFlow.save()
                    sessionCounter.isNewSession = true
                }
            }
        }

        return TaskResult.Success
    }
}
