/*
 * Fetches the billboard config from the API repository and saves it, turning the outcome into a
 * coroutine task result so the task scheduler can retry when it fails. The manager also holds the
 * scheduler, lifecycle and user id provider as internal fields, which other handlers in this
 * package read.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.user.UserIdProvider

internal class BillboardConfigManager(
    internal val taskScheduler: TaskScheduler,
    internal val configSource: BillboardApiRepository,
    internal val configStore: ConfigStore,
    internal val lifecycle: CoreLifecycle,
    internal val userIdProvider: UserIdProvider,
) {
    /**
     * On success the config is written to the store before Success is returned. Any failure is
     * only logged and returns Retry, so the stored config stays unchanged.
     */
    suspend fun fetchConfig(): CoroutineTapsellTask.TaskResult {
        return configSource.fetchConfig().fold(
            onSuccess = { config ->
                Tlog.debug(
                    LogTag.T_BILLBOARD,
                    "New Billboard config was retrieved successfully.",
                    "Config" to config
                )
                configStore.updateConfig(config)
                CoroutineTapsellTask.TaskResult.Success
            },
            onFailure = { e ->
                Tlog.error(
                    LogTag.T_BILLBOARD,
                    "Failure trying to get Billboard config. Scheduling a retry.",
                    e
                )
                CoroutineTapsellTask.TaskResult.Retry
            }
        )

    }
}
