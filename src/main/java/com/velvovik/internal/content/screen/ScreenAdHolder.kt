/*
 * Stands for the one full-screen ad currently on screen, shared through the companion's current
 * field. Every listener call goes straight to the controller by delegation. The exceptions are
 * dismissal and show failure, which first clear current and cancel the shared timeout job.
 */
package com.velvovik.internal.content.screen

import com.velvovik.internal.content.ActiveAdContent
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAd
import com.velvovik.sdk.base.CASJob
import com.cleversolutions.ads.AdError

/**
 * The full-screen ad on screen: its controller, ad and content, and the activity it was shown
 * from. It passes the ad's events to the controller and is done once the ad is dismissed or fails.
 */
internal class ScreenAdHolder(
    val controller: ScreenAdController,
    val currentAd: MediationAd?,
    val content: ActiveAdContent,
    val ownerClass: Class<*>
) : MediationAdListener by controller {

    /** The first activity other than the owner that started while the ad was on screen. */
    var lastClass: Class<*>? = null

    val adData: ScreenAdData
        get() = controller.request as ScreenAdData

    override fun onAdDismissed(ad: MediationAd) {
        finish()
        controller.onAdDismissed(ad)
    }

    override fun onAdFailedToShow(ad: MediationAd, error: AdError) {
        finish()
        controller.onAdFailedToShow(ad, error)
    }

    private fun finish() {
        // Only this holder's own entry is cleared, so a newer show that replaced it stays current.
        if (current === this) current = null
        timeoutJob?.cancelJob()
        timeoutJob = null
    }

    companion object {
        /**
         * Volatile, so a write on one thread is seen by reads on other threads.
         */
        @Volatile
        var current: ScreenAdHolder? = null

        @Volatile
        var timeoutJob: CASJob? = null
    }
}
