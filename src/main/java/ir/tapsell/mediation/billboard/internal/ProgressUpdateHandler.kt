package ir.tapsell.mediation.billboard.internal

class ProgressUpdateHandler(
    val videoElement: VideoElement,
) : (ProgressSnapshot) -> Unit {
    /**
     * Tags the snapshot with adId so listeners can tell which ad progressed.
     */
    override fun invoke(progress: ProgressSnapshot) {
        videoElement.progressNotifier.dispatcher
            .triggerProgressUpdate(videoElement.adId, progress)
    }
}
