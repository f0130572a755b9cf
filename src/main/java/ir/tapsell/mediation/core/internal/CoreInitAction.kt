/*
 * Runs the core startup sequence using the pieces an initializer supplies. It installs the log
 * handler, starts the WorkManager readiness check on the CPU executor, fetches Google services
 * info, registers the installer package and captures the user id. It then either schedules the
 * periodic config fetch or cancels it under the id that PeriodicConfigFetchOptions uses. Finally
 * it registers the user-id and config-update listeners and queues a one-time config fetch.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.CoreInitializer
import ir.tapsell.mediation.core.getConfigUpdateEnabled
import ir.tapsell.mediation.core.getConfigUpdateInterval
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.log.Tlog

internal class CoreInitAction(private val initializer: CoreInitializer) : () -> Unit {
    override fun invoke() {
        Tlog.addHandler(initializer.logHandler)
        cpuExecutor(WorkManagerInitTask(initializer.workerManagerInitChecker))
        initializer.googleServicesHelper.fetchInfo()
        // A missing installer package is registered as an empty string rather than null.
        PrivacySettingsProvider.registerInstallationSource(initializer.applicationInfoHelper.getInstallerPackageName() ?: "")
        initializer.userIdProvider.captureUserId()
        if (initializer.tapsellConfigProvider.config.getConfigUpdateEnabled()) {
            initializer.tapsellConfigProvider.taskScheduler.schedulePeriodicTask(PeriodicConfigFetchOptions(initializer.tapsellConfigProvider.config.getConfigUpdateInterval()))

        } else {
            initializer.tapsellConfigProvider.taskScheduler.cancelTask("tapsell_config_fetch_task")
        }
        initializer.tapsellConfigProvider.lifecycle.waitForUserIdAvailability(UserIdChangeHandler(initializer.tapsellConfigProvider))
        initializer.tapsellConfigProvider.config.onConfigUpdate(ConfigCaptureTaskToggle(initializer.tapsellConfigProvider))
        initializer.tapsellConfigProvider.taskScheduler.scheduleTask(OneTimeConfigFetchOptions)
    }
}
