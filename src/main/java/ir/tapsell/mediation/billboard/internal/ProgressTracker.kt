package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.Player

/** A player's progress polling: the ticks that [scheduler] keeps under [id] for [action]. */
internal class ProgressTracker(
    @JvmField val scheduler: ProgressStore,
    @JvmField val id: String,
    @JvmField val action: Player,
    @JvmField val owner: VideoListeners,
)
