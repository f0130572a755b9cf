/*
 * Scheduled step that hands its runner and key to DebouncedRunner.runPending for execution.
 */
package ir.tapsell.mediation.core.internal

internal class DebouncedRunTaskB(private val runner: DebouncedRunner, private val key: String) :
    () -> Unit {
    override fun invoke() {
        DebouncedRunner.runPending(runner, key)
    }
}
