package ir.tapsell.mediation.billboard.internal

import androidx.media3.exoplayer.ExoPlayer

/** A video player together with its listeners. */
internal data class PlayerSnapshot(val player: ExoPlayer, val callback: VideoListeners)
