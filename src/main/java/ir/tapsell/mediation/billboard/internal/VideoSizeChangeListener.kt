/*
 * On any video size change, recomputes the owner view's aspect ratio from its player.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.VideoSize

internal class VideoSizeChangeListener(private val owner: VideoPlayerView) : (VideoSize) -> Unit {

    override fun invoke(videoSize: VideoSize) {
        owner.updateAspectRatio()
    }

}
