package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.utils.media.Player

/**
 * Passes every playback error unchanged to the video element.
 */
class PlaybackErrorHandler(
    val videoElement: VideoElement,
) : (Player.PlaybackException) -> Unit {
    override fun invoke(
        error: Player.PlaybackException,
    ) {
        videoElement.handlePlaybackError(error)

    }
}
