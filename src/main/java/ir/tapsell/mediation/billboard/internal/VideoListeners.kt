package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.VideoSize
import ir.tapsell.mediation.core.internal.TapsellException

/**
 * Holds a mutable listener list for each playback event. Callers add and remove entries directly,
 * as VideoPlayerView does for size and first-frame events.
 */
internal data class VideoListeners(
    val sizeChange: ArrayList<(VideoSize) -> Unit>,
    val firstFrameRender: ArrayList<() -> Unit>,
    val quarter: ArrayList<PositionTrigger>,
    val half: ArrayList<PositionTrigger>,
    val threeQuarter: ArrayList<PositionTrigger>,
    val completion: ArrayList<() -> Unit>,
    val stateChange: ArrayList<(State) -> Unit>,
    val progressChange: ArrayList<Animation<Progress>>,
    val exception: ArrayList<(TapsellException) -> Unit>,
)
