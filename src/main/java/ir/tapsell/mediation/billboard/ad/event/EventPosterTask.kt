/*
 * Runs as a background task that sends billboard events. It fetches the billboard component,
 * injects the use case into itself, calls send, and turns the outcome into a task result.
 */
package ir.tapsell.mediation.billboard.ad.event

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.billboard.di.BillboardComponent
import ir.tapsell.mediation.billboard.internal.PostEventsUseCase
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import javax.inject.Inject
import errors.ErrorReporter

internal class EventPosterTask(context: Context, parameters: WorkerParameters) :
    CoroutineTapsellTask("BillboardEventPoster", context, parameters) {

    companion object {
        const val NONE: Int = 0
    }
    @Inject
    lateinit var postEventsUseCase: PostEventsUseCase

    override suspend fun perform(): TaskResult? {
        val billboardComponent =
            TapsellInternals.getComponent(BillboardComponent::class.java)

        // Without the component nothing can be injected, so the error is reported and null is
        // returned instead of a result.
        if (billboardComponent == null) {
            ErrorReporter.report("Error trying to retrieve billboard instance in event poster task")
            return null
        }

        // This must run before postEventsUseCase is read, because the lateinit field stays unset
        // until then.
        billboardComponent.inject(this)

        val result = postEventsUseCase.send()

        // Any exception carried by the result asks for a retry; otherwise the run counts as a
        // success.
        return if (result.exceptionOrNull() == null) {
            TaskResult.Success
        } else {
            TaskResult.Retry
        }
    }
}
