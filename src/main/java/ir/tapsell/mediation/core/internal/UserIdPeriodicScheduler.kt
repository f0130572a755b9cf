/*
 * When invoked, asks the user id provider to schedule its periodic fetch task, if that task is
 * enabled.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.user.UserIdProvider

internal class UserIdPeriodicScheduler(

    private val provider: UserIdProvider
) : () -> Unit {
    override fun invoke() {
        provider.scheduleUserIdFetchPeriodicTaskIfEnabled()
    }
}
