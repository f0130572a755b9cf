package ir.tapsell.mediation.billboard.internal

/**
 * Marks the player's render state complete when called as a plain callback.
 */
internal class RenderCompleter(private val player: VideoPlayer) : () -> Unit {
override fun invoke() {
        player.renderState.complete()
    }
}
