/*
 * Relays each progress tick to the video element's progress dispatcher, tagged with its ad id.
 */
package ir.tapsell.mediation.billboard.internal

internal class ProgressUpdateHandler(
    val videoElement: VideoElement,
) : (ProgressTick) -> Unit {
    override fun invoke(progress: ProgressTick) {
        videoElement.progressNotifier.dispatcher
            .triggerProgressUpdate(videoElement.adId, progress)
    }
}
