package ir.tapsell.mediation.billboard.internal

/**
 * Marks the player's ready state complete when called as a plain callback.
 */
internal class FirstSignalCompleter(private val player: VideoPlayer) : () -> Unit {
override fun invoke() {
        player.readyState.complete()
    }
}
