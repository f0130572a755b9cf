package ir.tapsell.mediation.billboard.internal

/**
 * Wraps the holder release so it can be passed on and run later.
 */
class ReleaseHolderAction(
    val playerView: PlayerView,
) : () -> Unit {
    override operator fun invoke() {
        PlaceholderUtils.releaseHolder(playerView)
    }
}
