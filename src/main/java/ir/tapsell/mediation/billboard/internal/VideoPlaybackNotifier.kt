/*
 * Keeps a plain, unsynchronized map from ad id to its video elements, and at construction
 * registers an AdIdRemover bound to this instance for the notifier's destroy events.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import javax.inject.Inject

/**
 * The video elements of each ad, by ad id, which video triggers watch; an ad's entry is dropped
 * when the ad is destroyed.
 */
internal class VideoPlaybackNotifier @Inject constructor(stateNotifier: AdStateNotifier) {
    val adIds: MutableMap<String, MutableList<VideoElement>> = mutableMapOf()

    init {
        stateNotifier.onDestroy(AdIdRemover(this))
    }
}
