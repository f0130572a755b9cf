/*
 * Removes an ad id from the video playback notifier's shared ad id registry.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdIdRemover(private val notifier: VideoPlaybackNotifier) : (String) -> Unit {
    override fun invoke(adId: String) {
        notifier.adIds.remove(adId)
    }
}
