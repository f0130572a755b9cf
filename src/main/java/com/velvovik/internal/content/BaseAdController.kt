/*
 * Drives the life of one loaded ad: the controller holds the current ad, wraps it in an
 * ActiveAdContent that tracks show, click and impression state, and receives the ad's callbacks as
 * its listener. Load results pass through onAdLoadSuccess, which decides whether the new ad
 * replaces the current one before handing on to the superclass. Clearing detaches the ad first and
 * destroys it later on the main thread. Subclass hooks such as onImpressionTracked,
 * onAdClickedInternal and onAdFailedInternal are posted to the main thread, and most of them are
 * wrapped so a thrown error is only logged.
 */
package com.velvovik.internal.content

import android.app.Activity
import android.content.Context
import android.util.Log
import com.velvovik.internal.content.nativead.ContentLoader
import com.velvovik.internal.content.screen.RewardedAdController
import com.velvovik.internal.content.screen.ScreenAdData
import com.velvovik.internal.services.AdErrorReport
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.OnAdImpressionListener
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError

internal abstract class BaseAdController(context: Context?, protected val contentLoader: ContentLoader)
    : AdContentCore(context, contentLoader), MediationAdListener {

    protected var currentAd: MediationAd? = null
        private set

    protected var adEventHandler: ActiveAdContent? = null
    @JvmField var impressionListener: OnAdImpressionListener? = null

    final override fun getContextService(): ContextService = AdServices.contextService

    override fun getServerSideVerificationData(): String? = null

    final override fun getFormat(): AdFormat = contentLoader.format

    final override fun getPlacement(): String? = contentLoader.placement

    /**
     * The parameter is stored before the length check, so a name of 100 or more characters is
     * still kept; the check only picks which message is logged.
     */
    fun setPlacement(placement: String?) {
        contentLoader.setParameter("cas_placement", placement)
        if (placement != null && placement.length >= 100) {
            debug(this, "Placement name exceeds the maximum allowed length of 100 characters: $placement", Log.ERROR)
            return
        }
        debug(this, "Set placement: $placement", Log.DEBUG)
    }

    /**
     * Autoload is switched off first so that clearing the ad cannot start a new load, and the ad
     * goes back to the pool before clearAd drops the reference to it.
     */
    open fun destroyInstance() {
        debug(this, "Destroy ad instance", Log.DEBUG)
        setAutoLoad(false)
        contentLoader.setLoadCallback(null)
        contentLoader.unitId = ""
        contentLoader.placementData = null
        currentAd?.let { AdServices.adPool.release(it) }
        clearAd(false)
    }

    /**
     * Ready only with a current ad that has not expired and a cooldown below 1; a cooldown of 0
     * with a fresh ad gives true, any cooldown of 1 or more gives false.
     */
    open fun isLoaded(): Boolean {
        var isLoaded = false
        val ad = currentAd
        if (ad != null) {
            val isExpired = ad.isExpired
            isLoaded = !isExpired
        }

        val cooldown = getCooldown()
        debug(this, "Check is loaded: $isLoaded, cooldown: $cooldown", Log.DEBUG)
        return isLoaded && cooldown < 1
    }

    /** @param autoLoad use `false` to stop loading. */
    fun setAutoLoad(autoLoad: Boolean) {
        // Only a real change acts: disabling cancels any pending autoload job, and enabling starts
        // a load only when no ad is held.
        if (this.autoLoad != autoLoad) {
            this.autoLoad = autoLoad
            if (!autoLoad) {
                autoLoadJob?.cancelJob()
                autoLoadJob = null
            }
            debug(this, "Set autoload enabled: $autoLoad", Log.DEBUG)
            if (autoLoad && currentAd == null)
                loadAd(null, 1)
        }
    }

    /**
     * Registers this controller as the ad's listener so its callbacks reach the handlers below,
     * and replaces the event handler so any state kept for a previous ad is dropped.
     */
    fun setAd(ad: MediationAd) {
        currentAd = ad
        ad.listener = this
        if (this is RewardedAdController) {
            (contentLoader as ScreenAdData).format = AdFormat.REWARDED
        }
        adEventHandler = ActiveAdContent(ad, contentLoader, adContext)
    }

    open fun clearAd(onlyShowedWithError: Boolean) {
        // The pending request is cleared even when there is no ad; the reference is dropped at
        // once and destruction is posted to the main thread.
        pendingRequest = null
        val ad = currentAd ?: return
        currentAd = null
        CASHandler.main { destroyAd(ad) }
    }

    open fun destroyAd(ad: MediationAd) {
        // Errors thrown while destroying are logged and not passed on.
        try {
            ad.destroy()
        } catch (e: Throwable) {
            debug(this, "On Destroy ad " + Log.getStackTraceString(e), Log.ERROR)
        }
    }

    override fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd) {
        // Bids go straight to the superclass and never replace the current ad.
        if (ad is MediationAdBid) {
            super.onAdLoadSuccess(request, ad)
            return
        }

        val oldAd = currentAd
        // A backfill result (negative cost per mille) never displaces a live ad that has a
        // positive one: with the old ad at 1.5 and the new one at -1.0, the old ad is reported
        // again and kept.
        if (oldAd != null && ad.costPerMille < 0.0 && oldAd.costPerMille > 0.0) {
            if (isDebugLogEnabled(this, Log.DEBUG))
                debug(this, ad.sourceName + ": Skip back fill ad as live ad is applied", Log.DEBUG)
            super.onAdLoadSuccess(request, oldAd)
            return
        }
        if (currentAd != ad) {
            clearAd(false)
            setAd(ad)
        }
        super.onAdLoadSuccess(request, ad)
    }

    abstract fun onImpressionTracked(tracked: ActiveAdContent)

    abstract fun onAdFailedInternal(ad: MediationAd, e: AdError)

    abstract fun onAdClickedInternal(ad: MediationAd)

    override fun onAdShowed(ad: MediationAd) {
        adEventHandler?.onAdShown(ad, this)
    }

    /**
     * Returns null, and reports a failure to show, when there is no activity or it is finishing or
     * destroyed.
     */
    final override fun requireUIContext(ad: MediationAd): Activity? {
        val activity = contextService.activityOrNull
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            onAdFailedToShow(ad, AdError(13))
            return null
        }
        return activity
    }

    /*** MediationAd Listener ***/

    final override fun onAdClicked(ad: MediationAd) {
        // The handler is told on the calling thread; the subclass hook runs later on the main
        // thread.
        adEventHandler?.onAdClicked(ad, this)
        CASHandler.main {
            try {
                onAdClickedInternal(ad)
            } catch (e: Throwable) {
                debug(this, "On Ad Clicked " + Log.getStackTraceString(e), Log.ERROR)
            }
        }
    }

    final override fun onAdImpression(ad: MediationAd) {
        adEventHandler?.let {
            // Nothing happens unless the handler accepts the impression; the shown callback is
            // sent first if it was missed, so shown always comes before impression tracking for
            // that ad.
            if (it.processRevenueChange(ad, this)) {
                // Bit 1 of the state marks the ad as already shown
                if ((it.flags and 1) != 1) {
                    onAdShowed(ad)
                }
                CASHandler.main {
                    try {
                        onImpressionTracked(it)
                    } catch (e: Throwable) {
                        debug(this, "On Ad Impression " + Log.getStackTraceString(e), Log.ERROR)
                    }
                }
            }
        }
    }

    override fun onAdDismissed(ad: MediationAd) {
    }

    final override fun onAdFailedToShow(ad: MediationAd, error: AdError) {
        adEventHandler?.let {
            it.flags = 19
            // Only errors with code 0 are sent as a report on the work thread; the subclass hears
            // of every failure on the main thread.
            if (error.code == 0) {
                CASHandler.work(
                    AdErrorReport(
                        128,
                        it.casId,
                        error,
                        it.format,
                        it.getAdNetworkId(),
                        it.unitLabel
                    )
                )
            }
        }
        CASHandler.main { onAdFailedInternal(ad, error) }
    }

    final override fun onAdExpired(ad: MediationAd) {
        CASHandler.main {
            try {
                handleAdExpired(ad)
            } catch (e: Throwable) {
                debug(this, "On Ad Expired " + Log.getStackTraceString(e), Log.ERROR)
            }
        }
    }

    /**
     * Expiry of an ad that is no longer current is ignored, and while expiry is locked the ad is
     * kept; otherwise it is cleared and then either reloaded or reported as expired.
     */
    fun handleAdExpired(ad: MediationAd) {
        if (currentAd == ad) {
            if (isDebugLogEnabled(this, Log.WARN))
                debug(this, ad.sourceName + ": Ad Expired", Log.WARN)
            if (!isExpireLocked) {
                clearAd(true)
                if (autoLoad)
                    loadAd(null, 1)
                else reportError(AdError.EXPIRED)
            }
        }
    }

    override fun onUserEarnedReward(ad: MediationAd) {
    }
}
