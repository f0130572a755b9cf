package ir.tapsell.mediation.billboard.internal

internal class VolumeMuteToggle(
    val videoElement: VideoElement,
) : (Unit) -> Unit {
    override operator fun invoke(unit: Unit) {

        // A non-null session.cachedValue marks the muted state and keeps the volume saved at mute time.
        val session = videoElement.getPlayerOrNull() ?: return
        // unmute
        if (session.cachedValue != null) {
            val previousVolume = session.cachedValue!!.toFloat()
            session.player.volume =
                previousVolume
            session.cachedValue = null
        } else {
            // Saves the current volume, or 0.5 when it can't be read, before silencing.
            session.cachedValue =
                if (session.isCommandAvailable(PlayerCommand.GET_VOLUME)) {
                    session.player.volume
                } else
                    0.5f
            session.player.volume = 0F
        }
    }

}
