package ir.tapsell.mediation.billboard.ad.draw.timing

/** The video has played a quarter of its duration. */
object QuarterPlaybackPosition : TriggerTime.VideoRelative.PlaybackPosition()

/** The video has played half of its duration. */
object HalfPlaybackPosition : TriggerTime.VideoRelative.PlaybackPosition()

/** The video has played three quarters of its duration. */
object ThreeQuarterPlaybackPosition : TriggerTime.VideoRelative.PlaybackPosition()
