/*
 * Keeps the user id held in UserIdStorage and drives how it is fetched again. captureUserId either
 * reuses a stored id and announces it to the lifecycle, or queues a one-time fetch task. It then
 * schedules or cancels the periodic fetch according to config, and registers a
 * UserIdPeriodicScheduler for config updates. An empty string is treated as no id throughout.
 */
package ir.tapsell.mediation.core.user

import ir.tapsell.mediation.core.getUserIdUpdateEnabled
import ir.tapsell.mediation.core.getUserIdUpdateInterval
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.UserIdOneTimeTaskOptions
import ir.tapsell.mediation.core.internal.UserIdPeriodicScheduler
import ir.tapsell.mediation.core.internal.UserIdPeriodicTaskOptions
import ir.tapsell.mediation.core.internal.UserIdStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import javax.inject.Inject

internal class UserIdProvider @Inject constructor(
    val lifecycle: CoreLifecycle,
    val userIdStore: UserIdStorage,
    val scheduler: TaskScheduler,
    val config: CoreConfig,
) {
    internal fun captureUserId() {
        // An empty stored id counts as missing, so a blank value leads to a one-time fetch instead
        // of being announced.
        val userId = userIdStore.userId.ifEmpty { null }

        if (userId != null) {
            updateUserId(userId)
        } else {
            scheduler.scheduleTask(UserIdOneTimeTaskOptions)
        }

        scheduleUserIdFetchPeriodicTaskIfEnabled()

        config.onConfigUpdate(UserIdPeriodicScheduler(this@UserIdProvider))
    }

    internal fun scheduleUserIdFetchPeriodicTaskIfEnabled() {
        if (config.getUserIdUpdateEnabled()) {
            scheduler.schedulePeriodicTask(
                UserIdPeriodicTaskOptions(config.getUserIdUpdateInterval()),
            )
        } else {
            // Cancels the task registered under this literal name, so turning the setting off
            // stops a fetch scheduled earlier under that name.
            scheduler.cancelTask("tapsell_user_id_fetch_task")
        }
    }

    internal fun getUserId(): String?  {
        return userIdStore.userId.ifEmpty { null }
    }

    fun isUserIdChanged(): Boolean {
        // Both sides map empty to null before comparing, e.g. stored "abc" with config "" gives
        // true, while both empty gives false.
        return getUserId() != config.getString("userId", "").ifEmpty { null }
    }

    internal fun updateUserId(userId: String) {
        // Persisting before notifying lets anything reacting to userIdAvailable read the new id
        // through getUserId.
        userIdStore.userId = userId
        lifecycle.userIdAvailable()
    }
}
