/*
 * Wraps ClockService.sync as a no-argument function and discards its boolean result.
 */
package ir.tapsell.mediation.clock.internal

/** Runs one sync of the service (on the IO executor). */
class ClockSyncTask(private val service: ClockService) : () -> Unit {
    override fun invoke() {
        service.sync()
    }
}
