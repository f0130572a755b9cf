/*
 * Clears the placeholder from the held player view when invoked.
 */
package ir.tapsell.mediation.billboard.internal

internal class ReleaseHolderAction(
    val playerView: VideoPlayerView,
) : () -> Unit {
    override operator fun invoke() {
        PlaceholderUtils.clearPlaceholder(playerView)
    }
}
