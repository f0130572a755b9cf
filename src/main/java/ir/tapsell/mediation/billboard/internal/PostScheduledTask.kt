package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.uiExecutor

/**
 * The task is looked up by id only when the UI executor runs it. An id no longer in the
 * scheduler's tasks, or whose task has since been replaced, does nothing.
 */
class PostScheduledTask(private val scheduler: ProgressStore, private val taskId:String, private val task: ScheduledTask):()->Unit {
    override fun invoke() {
        uiExecutor {
            scheduler.tasks[taskId]?.takeIf { it === task }?.let {
                it.callback.run()
            }
        }
    }

}
