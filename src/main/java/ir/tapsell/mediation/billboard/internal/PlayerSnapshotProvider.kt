/*
 * Each call builds a new PlayerSnapshot from the wrapper's current player and its listeners
 * object.
 */
package ir.tapsell.mediation.billboard.internal

internal class PlayerSnapshotProvider(private val player: PlayerWrapper) : () -> PlayerSnapshot {
override fun invoke(): PlayerSnapshot {
        return PlayerSnapshot(
            player = player.player,
            callback = player.listeners,
        )
    }
}
