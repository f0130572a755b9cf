/*
 * Tracks held ads by identity rather than equals, in a set guarded by its own monitor. Adding the
 * same ad twice keeps one entry, and release removes only that exact object.
 */
package com.velvovik.internal.services

import com.velvovik.mediation.core.MediationAd
import java.util.Collections
import java.util.IdentityHashMap

/** The loaded ads that the app holds, until each is released. */
class AdPool {
    private val ads = Collections.newSetFromMap(IdentityHashMap<MediationAd, Boolean>())

    val size: Int
        get() = synchronized(ads) { ads.size }

    fun add(ad: MediationAd) {
        synchronized(ads) { ads.add(ad) }
    }

    fun release(ad: MediationAd) {
        synchronized(ads) { ads.remove(ad) }
    }
}
