/*
 * Schedules a single config fetch only when the user id provider reports that the user id has
 * changed.
 */
package ir.tapsell.mediation.billboard.internal

internal class UserIdChangeHandler(private val manager: BillboardConfigManager): () -> Unit {
    override fun invoke() {
        if (manager.userIdProvider.isUserIdChanged()) {
            manager.taskScheduler.scheduleTask(OneTimeConfigFetchTaskOptions)
        }
    }
}
