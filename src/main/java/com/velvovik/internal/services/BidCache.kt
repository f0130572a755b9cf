/*
 * Keeps bids as ExpiringBid entries in a list guarded by lock. release drops every entry of an ad,
 * compared by identity, and each run expires entries against the current clock.
 */
package com.velvovik.internal.services

import android.util.Log
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.debug
import com.velvovik.sdk.base.CASJob

/**
 * The bids of the loaded ads, each held until its revenue is paid or it expires. As a job it
 * checks, once a minute, for bids past their time: their ads expire.
 */
class BidCache : CASJob() {
    val lock = Any()
    val bids = ArrayList<ExpiringBid>()

    fun release(ad: MediationAd) {
        synchronized(lock) { bids.removeAll { it.ad === ad } }
    }

    override fun run() {
        expire(System.currentTimeMillis())
    }

    fun expire(now: Long) {
        val expired = synchronized(lock) {
            // An entry expires when expiresAt is at or before now: at now 1000, an entry of 1000
            // expires and one of 1001 does not.
            bids.filter { it.expiresAt <= now }.also { bids.removeAll(it) }
        }
        // Listeners are called after the lock is released, so the lock is held only for the list
        // edit.
        for (bid in expired) {
            AdServices.debug("${bid.ad.sourceName}: Bid expired", Log.DEBUG)
            bid.ad.listener?.onAdExpired(bid.ad)
        }
    }
}
