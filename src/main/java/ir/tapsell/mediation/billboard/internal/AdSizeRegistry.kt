/*
 * Registers its own cleanup with the state notifier when it is built.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

/**
 * The banner size each banner ad was loaded for, by ad id; a banner is drawn in a frame of that
 * size. An ad's entry is dropped when the ad is destroyed.
 */
class AdSizeRegistry @Inject constructor(stateNotifier: AdStateNotifier) {
    /**
     * A ConcurrentHashMap, so threads can read and write it without a lock, and null keys or
     * values are rejected.
     */
    @JvmField val sizes: MutableMap<String, BannerSize> = ConcurrentHashMap()

    init {
        stateNotifier.onDestroy(AdSizeRemover(this))
    }
}
