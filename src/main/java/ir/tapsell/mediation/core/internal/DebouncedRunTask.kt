/*
 * Scheduled step that passes its runner and key back to DebouncedRunner.runPending.
 */
package ir.tapsell.mediation.core.internal

internal class DebouncedRunTask(private val runner: DebouncedRunner, private val key: String) :
    () -> Unit {
    override fun invoke() {
        DebouncedRunner.runPending(runner, key)
    }
}
