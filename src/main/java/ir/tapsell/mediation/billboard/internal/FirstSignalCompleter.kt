/*
 * When invoked, completes the wrapped player's quarterState.
 */
package ir.tapsell.mediation.billboard.internal

internal class FirstSignalCompleter(private val player: PlayerWrapper) : () -> Unit {
override fun invoke() {
        player.quarterState.complete()
    }
}
