package ir.tapsell.mediation.billboard.internal

/**
 * Marks the player's paused state complete when called as a plain callback.
 */
internal class PausedCompleter(private val player: VideoPlayer) : () -> Unit {
override fun invoke() {
        player.pausedState.complete()
    }
}
