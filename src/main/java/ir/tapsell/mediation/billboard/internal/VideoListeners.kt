/*
 * Groups the mutable callback lists, one per playback event kind: size, first frame, quarter,
 * half, three-quarter, completion, state, progress and error. VideoPlayerView adds its own
 * listener objects on attach and removes those same instances on detach. Because this is a data
 * class, equality compares all nine lists.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.VideoSize
import androidx.media3.common.PlaybackException

internal data class VideoListeners(
    @JvmField val videoSizeListeners: ArrayList<(VideoSize) -> Unit>,
    @JvmField val firstFrameRenderListeners: ArrayList<() -> Unit>,
    @JvmField val quarterListeners: ArrayList<() -> Unit>,
    @JvmField val halfListeners: ArrayList<() -> Unit>,
    @JvmField val threeQuarterListeners: ArrayList<() -> Unit>,
    @JvmField val completionListeners: ArrayList<() -> Unit>,
    @JvmField val stateChangeListeners: ArrayList<(PlayerState) -> Unit>,
    @JvmField val progressListeners: ArrayList<(ProgressTick) -> Unit>,
    @JvmField val exceptionListeners: ArrayList<(PlaybackException) -> Unit>,
)
