package ir.tapsell.mediation.billboard.internal

class VolumeMuteToggle(
    val videoElement: VideoElement,
) : (Unit) -> Unit {
    override operator fun invoke(unit: Unit) {

        // A non-null session.volume marks the muted state and keeps the volume saved at mute time.
        val session = videoElement.session() ?: return
        // unmute
        if (session.volume != null) {
            val previousVolume = session.volume!!.toFloat()
            session.player.volume =
                if (session.supports(PlayerCommand.GET_DEVICE_VOLUME)) session.player.deviceVolume else previousVolume
            session.volume = null
        } else {
            // Saves the current volume, or 0.5 when it can't be read, before silencing.
            session.volume =
                if (session.supports(PlayerCommand.GET_VOLUME)) {
                    session.player.volume
                } else
                    0.5f
            session.player.volume = 0F
        }
    }

}
