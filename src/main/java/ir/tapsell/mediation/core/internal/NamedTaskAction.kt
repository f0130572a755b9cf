/*
 * Runs the task's action only if the task's name equals the key; a null action is skipped.
 */
package ir.tapsell.mediation.core.internal

internal class NamedTaskAction(private val task: ScheduledTask, private val key: String) : () -> Unit {
    override fun invoke() {
        if (task.name == key) {
            task.action?.invoke()
        }
    }
}
