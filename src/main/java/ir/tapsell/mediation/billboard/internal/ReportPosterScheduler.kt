package ir.tapsell.mediation.billboard.internal

internal class ReportPosterScheduler(private val manager: CallbackReportManager) : (Boolean) -> Unit {
    // The poster task is scheduled whatever the given flag is.
    override fun invoke(isSuccess: Boolean) {
        // Repeated calls coalesce because the poster options use KEEP.
        manager.taskScheduler.scheduleTask(CallbackReportPosterTaskOptions)
    }
}
