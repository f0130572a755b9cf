/*
 * Background task that downloads the SDK config, puts the stored user id into it and passes the
 * result to the config store. Its injected fields are filled from the core component at the start
 * of perform. When that component is missing, the error is reported and null is returned. Both a
 * successful and a failed fetch notify the lifecycle that the config fetch completed; a failure
 * then returns Retry and a success returns Success.
 */
package ir.tapsell.mediation.core.tasks

import android.content.Context
import androidx.work.WorkerParameters
import errors.ErrorReporter
import ir.tapsell.mediation.core.LogTag.T_CONFIG
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.ApiDataSource
import ir.tapsell.mediation.core.internal.CoreDependencies
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import javax.inject.Inject

internal class ConfigFetchTask(
    context: Context,
    parameters: WorkerParameters
) : CoroutineTapsellTask("ConfigFetch", context, parameters) {

    @Inject
    lateinit var configProvider: CoreDependencies
    @Inject
    lateinit var networkCourier: ApiDataSource

    override suspend fun perform(): TaskResult? {
        // Injection must run before networkCourier or configProvider is read, because both are
        // lateinit and would throw if read unset.
        TapsellInternals.getComponent(CoreComponent::class.java)?.inject(this) ?: run {
            ErrorReporter.report("Error trying to retrieve Core instance in config fetch task")
            return null
        }
        val configFetchResult = networkCourier.fetchConfig()
        // getOrThrow is reached only when there is no exception, so it cannot throw here.
        configFetchResult.exceptionOrNull().let {
            if (it == null) {
                val config = configFetchResult.getOrThrow()
                Tlog.debug(T_CONFIG, "New SDK config was retrieved successfully.", "Config" to config)
                // A mutable copy is made so the user id entry can be set or removed without
                // changing the fetched map.
                val configPrepared: MutableMap<String, Any?> = config.toMutableMap()
                // The stored user id replaces any value the server sent under the "userId" key;
                // with no stored id, that key is not written.
                val userId = configProvider.userIdProvider.getUserId()
                if (userId != null) configPrepared["userId"] = userId else configPrepared.remove("userId")
                configProvider.config.updateConfig(configPrepared as Map<String, Any>)

            } else {
                Tlog.error(T_CONFIG, "Failure trying to get SDK config. Scheduling a retry.", it)
                // The lifecycle is notified on failure too, before the retry is requested.
                configProvider.lifecycle.configFetchResultCompleted()

                return TaskResult.Retry
            }
        }
        configProvider.lifecycle.configFetchResultCompleted()
        return TaskResult.Success
    }

    companion object {
        private const val PERIODIC_TASK_ID = "tapsell_config_fetch_task"
        private const val ONE_SHOT_TASK_ID = "tapsell_one_time_config_fetch_task"
    }
}
