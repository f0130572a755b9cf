/*
 * Test doubles for the core's task and component machinery. EchoTask appends its "v" input to one
 * shared list and reports success. EchoTaskOptions schedules it once under a fixed id with no
 * network needed. CoreComponentStub is a bare component type that no shown code registers.
 */
package ir.tapsell.mediation.core

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.common.seconds
import java.util.Collections

/** A task that records the value it is given. */
class EchoTask(context: Context, params: WorkerParameters) : BasicTapsellTask("Echo", context, params) {
    override fun perform(taskResult: TaskResult) {
        // This is null when the work was enqueued without a "v" entry, and the list keeps that
        // null.
        ran.add(inputData.getString("v"))
        taskResult.success()
    }

    companion object {
        /**
         * The list is synchronized because the worker can append from another thread. It sits in
         * the companion, so every run appends to the same list, and nothing here clears it.
         */
        val ran: MutableList<String?> = Collections.synchronizedList(mutableListOf())
    }
}

object EchoTaskOptions : OneTimeTaskOptions() {
    override fun task() = EchoTask::class
    override fun taskId() = "test_echo_task"
    override fun networkType() = NetworkType.NOT_REQUIRED
    override fun backoffPolicy() = BackoffPolicy.LINEAR
    override fun backoffDelay() = seconds(10)
    /**
     * With KEEP, enqueuing again while this id is still pending keeps the pending run rather than
     * replacing it.
     */
    override fun existingWorkPolicy() = ExistingWorkPolicy.KEEP
    override fun maxAttemptsCount() = 1
}

/** A component that nobody registers. */
interface CoreComponentStub : TapsellModuleComponent
