/*
 * On each Unit signal, asks the task scheduler to queue the event poster task. The attempt limit
 * comes from config, defaulting to 2.
 */
package ir.tapsell.mediation.billboard.internal

internal class EventPosterScheduler(private val recorder: Billboard) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        val retry = recorder.config.getInteger(
            "eventRequestRetryCount",
            2
        );
        val options =
            EventPosterTaskOptions(retry);
        recorder.taskScheduler.scheduleTask(options)
    }
}
