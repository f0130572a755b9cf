/*
 * When invoked, completes the wrapped player's threeQuarterState.
 */
package ir.tapsell.mediation.billboard.internal

internal class PausedCompleter(private val player: PlayerWrapper) : () -> Unit {
override fun invoke() {
        player.threeQuarterState.complete()
    }
}
