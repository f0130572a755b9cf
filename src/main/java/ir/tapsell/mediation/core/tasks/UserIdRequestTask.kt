/*
 * Background task that fetches a user id from the API and stores it through the core component's
 * userIdProvider. When the core component is missing, the error is reported and null is returned.
 */
package ir.tapsell.mediation.core.tasks

import android.content.Context
import androidx.work.WorkerParameters
import errors.ErrorReporter
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.ApiDataSource
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import javax.inject.Inject

internal class UserIdRequestTask(
    context: Context,
    parameters: WorkerParameters
) : CoroutineTapsellTask("UserIdRequest", context, parameters) {
    @Inject
    lateinit var networkCourier: ApiDataSource

    override suspend fun perform() : TaskResult? {
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java) ?: run {
            ErrorReporter.report("Error trying to retrieve Core instance in user id request task")

            return null
        }
        // The component is kept so its userIdProvider can be reached after the fetch.
        coreComponent.inject(this)
        val userIdResponse = networkCourier.fetchUserId()
        // Any fetch failure becomes Retry without logging; only a success updates the stored user
        // id.
        return userIdResponse.fold(
            onFailure = {
                TaskResult.Retry
            },
            onSuccess = {userIdResponse->
                coreComponent.userIdProvider().updateUserId(userIdResponse)
                TaskResult.Success
            }
        )
    }

    companion object {
        const val TASK_ID = "tapsell_user_id_fetch_task"
    }
}
