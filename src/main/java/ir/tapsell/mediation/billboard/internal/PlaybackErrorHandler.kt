/*
 * Passes each media3 playback error on to the video element's onShowFailure.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.PlaybackException

internal class PlaybackErrorHandler(
    val videoElement: VideoElement,
) : (PlaybackException) -> Unit {
    override fun invoke(
        error: PlaybackException,
    ) {
        videoElement.onShowFailure(error)

    }
}
