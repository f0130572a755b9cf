/*
 * When invoked, completes the wrapped player's halfState.
 */
package ir.tapsell.mediation.billboard.internal

internal class RenderCompleter(private val player: PlayerWrapper) : () -> Unit {
override fun invoke() {
        player.halfState.complete()
    }
}
