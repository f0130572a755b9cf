/*
 * Turns task options into WorkManager requests and gives each enqueue or cancel to the core
 * lifecycle, which runs it once WorkManager is ready, so an earlier call waits. One-time and
 * periodic tasks share configure, which sets the network constraint, the backoff and the input
 * data. The input data carries the work name and the attempt cap under the companion's keys, so a
 * running task can read them back.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkRequest
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.PolicyWorkEnqueuer
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.UniqueWorkCanceller
import ir.tapsell.mediation.core.internal.UniqueWorkEnqueuer
import ir.tapsell.mediation.core.internal.WorkRequestEnqueuer
import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.internal.Ref

/**
 * Runs the SDK's background tasks on WorkManager, once WorkManager is known to be initialized.
 * A task runs under a unique name: its options' id, with the key appended when one is given.
 */
class TaskScheduler @Inject constructor(
    val context: Context,
    private val lifecycle: CoreLifecycle,
    val storage: TapsellStorage,
) {

    fun scheduleTask(
        options: OneTimeTaskOptions,
        key: String? = null,
        taskData: Data? = null,
        initialDelay: Time? = null,
    ) {
        // Example: id "sync" with key "42" gives "sync-42", so each key schedules and cancels its
        // own unique work.
        val workName = workName(options.taskId(), key)
        val request = OneTimeWorkRequest.Builder(options.task().java)
        configure(request, options, workName, taskData)
        // Only one-time work takes an initial delay. A null delay keeps WorkManager's default,
        // which is to start at once.
        initialDelay?.let { request.setInitialDelay(it.toMillis(), TimeUnit.MILLISECONDS) }
        // Without a policy the task is not unique: each call adds another run.
        lifecycle.waitForWorkManagerInit(
            if (options.existingWorkPolicy() == null) WorkRequestEnqueuer(this, request)
            else PolicyWorkEnqueuer(this, workName, options, request)
        )
    }

    fun schedulePeriodicTask(
        options: PeriodicTaskOptions,
        key: String? = null,
        taskData: Data? = null,
    ) {
        val workName = workName(options.taskId(), key)
        // Interval and flex are both passed in milliseconds. WorkManager runs the task within the
        // last flex window of each interval.
        val request = PeriodicWorkRequest.Builder(
            options.task().java,
            options.repeatInterval().toMillis(), TimeUnit.MILLISECONDS,
            options.flexibilityTime().toMillis(), TimeUnit.MILLISECONDS
        )
        configure(request, options, workName, taskData)
        val policy = Ref.ObjectRef<ExistingPeriodicWorkPolicy>()
        // KEEP is the default, so scheduling a periodic task that already exists leaves its
        // current schedule running and does not restart it.
        policy.element = options.existingWorkPolicy() ?: ExistingPeriodicWorkPolicy.KEEP
        lifecycle.waitForWorkManagerInit(UniqueWorkEnqueuer(this, workName, policy, request))
    }

    fun cancelTask(taskId: String, key: String? = null) {
        // Uses the same naming as scheduling, so the key must match the one the task was scheduled
        // with, or nothing is cancelled.
        lifecycle.waitForWorkManagerInit(UniqueWorkCanceller(this, workName(taskId, key)))
    }

    private fun workName(taskId: String, key: String?) = if (key == null) taskId else "$taskId-$key"

    private fun configure(
        request: WorkRequest.Builder<*, *>,
        options: TaskOptions,
        workName: String,
        taskData: Data?,
    ) {
        // Only the network type is constrained. No charging, idle or storage condition is set.
        request.setConstraints(Constraints.Builder().setRequiredNetworkType(options.networkType()).build())
        // This backoff applies each time the task asks WorkManager to retry.
        request.setBackoffCriteria(options.backoffPolicy(), options.backoffDelay().toMillis(), TimeUnit.MILLISECONDS)
        // A fresh Data is built for each request, so a null or empty taskData still gets the name
        // and the cap.
        request.setInputData(
            Data.Builder()
                .putAll(taskData ?: Data.EMPTY)
                .putString(TASK_NAME, workName)
                .putInt(MAX_ATTEMPTS_COUNT, options.maxAttemptsCount())
                .build()
        )
    }

    /**
     * Input-data keys that the running task reads back. They are written after taskData, so they
     * override any keys of the same name in it.
     */
    companion object {
        const val TASK_NAME = "%task_name"
        const val MAX_ATTEMPTS_COUNT = "%max_attempts_count"
    }
}
