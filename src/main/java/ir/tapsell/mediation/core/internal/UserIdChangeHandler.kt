/*
 * Schedules a one-time config fetch whenever the user id provider reports that the user id has
 * changed.
 */
package ir.tapsell.mediation.core.internal

internal class UserIdChangeHandler(
    private val dependencies: CoreDependencies
) : () -> Unit {
    override fun invoke() {
        if (dependencies.userIdProvider.isUserIdChanged()) {
            dependencies.taskScheduler.scheduleTask(OneTimeConfigFetchOptions)

        }
    }
}
