/*
 * Runs one full-screen ad slot. A loaded ad goes into the shared ad pool and to the app's
 * callback. showAd checks that the ad is ready and that no other full-screen ad is up, then gives
 * the ad a ScreenAdHolder as its listener and shows it on the main thread. The holder sends
 * dismissal or failure back here, where finishShow releases the ad and, with autoload, starts the
 * next load. Autoshow puts a runnable among the context service's app-return listeners, and that
 * runnable calls showAd whenever the app comes back.
 */
package com.velvovik.internal.content.screen

import android.app.Activity
import android.content.Context
import android.util.Log
import com.velvovik.internal.content.ActiveAdContent
import com.velvovik.internal.content.BaseAdController
import com.velvovik.internal.content.ContentLoadError
import com.velvovik.internal.content.nativead.NativeAdOverlay
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.mediation.debug
import com.velvovik.sdk.AdContentInfo
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASHandler
import com.velvovik.sdk.screen.ScreenAdContentCallback
import com.cleversolutions.ads.AdError

/**
 * The controller of a full-screen ad instance: it loads one ad, shows it in an activity (a native
 * ad in the overlay dialog) and tells the app each step through its ScreenAdContentCallback.
 */
internal open class ScreenAdController @JvmOverloads constructor(
    context: Context?,
    casId: String,
    format: AdFormat = AdFormat.APP_OPEN
) : BaseAdController(context, ScreenAdData(format, casId)) {

    /** Shows the loaded ad each time the app returns to the foreground. */
    @JvmField
    var autoshowEnabled = false

    /**
     * Kept as one instance so removeAppReturnListener finds the same object that was added. It
     * shows without passing an activity of its own.
     */
    private val onAppReturn = Runnable {
        if (autoshowEnabled && isLoaded()) showAd(null, true)
    }

    fun getContentCallback(): ScreenAdContentCallback? = (request as ScreenAdData).contentCallback

    fun getContentInfo(): AdContentInfo? = adEventHandler

    fun setAutoshowEnabled(enabled: Boolean) {
        autoshowEnabled = enabled
        // Registering and unregistering on each call means a disabled controller is no longer
        // among the app-return listeners.
        if (enabled) AdServices.contextService.addAppReturnListener(onAppReturn)
        else AdServices.contextService.removeAppReturnListener(onAppReturn)
        debug(this, "Set autoshow enabled: $enabled", Log.DEBUG)
    }

    fun showAd(activity: Activity?, autoshow: Boolean) {
        val ad = currentAd
        val content = adEventHandler
        // A full-screen ad already on screen takes priority, so even a loaded ad fails with
        // AdError(12) while one is showing. Otherwise a missing ad or content, or an expired ad,
        // gives NOT_READY.
        val error = when {
            ScreenAdHelper.isAdShowing() -> AdError(12)
            ad == null || content == null || ad.isExpired -> AdError.NOT_READY
            else -> null
        }
        if (error != null) {
            debug(this, "Show failed: $error", Log.WARN)
            // Failures are reported on the main thread and leave the loaded ad in place, so the
            // app can try again later.
            CASHandler.main { getContentCallback()?.onAdFailedToShow(format, error) }
            return
        }
        if (activity != null) contextService.setActivity(activity)
        // With no activity to show in, the call ends here and this method sends no callback.
        val ui = requireUIContext(ad!!) ?: return
        debug(this, "Show ad${if (autoshow) " automatically" else ""} in ${ui.javaClass.simpleName}", Log.DEBUG)
        // Stays set until finishShow clears it when the ad is dismissed or fails.
        isExpireLocked = true
        val holder = ScreenAdHolder(this, ad, content!!, ui.javaClass)
        // The holder becomes the shared current show and the ad's listener before the show starts,
        // so even an immediate event from the ad reaches it.
        ScreenAdHolder.current = holder
        ad.listener = holder
        CASHandler.main {
            try {
                when (ad) {
                    is MediationNativeAdContent -> NativeAdOverlay(ui, ad).show()
                    is MediationScreenAd -> ad.showScreen(holder)
                    else -> holder.onAdFailedToShow(ad, AdError(0, "Loaded ad is not a screen ad"))
                }
            } catch (e: Throwable) {
                // A throw while showing becomes a show failure through the holder, so current is
                // cleared and the timeout job cancelled as for any other failure.
                holder.onAdFailedToShow(ad, ContentLoadError("Show ad", e))
            }
        }
    }

    override fun destroyInstance() {
        destroyed = true
        // Unregisters the autoshow runnable so that a destroyed controller is never shown on app
        // return.
        AdServices.contextService.removeAppReturnListener(onAppReturn)
        super.destroyInstance()
    }

    override fun onContentLoaded(ad: MediationAd) {
        // The loaded ad enters the shared pool; finishShow releases it from there once it is
        // spent.
        AdServices.adPool.add(ad)
        adEventHandler?.let { getContentCallback()?.onAdLoaded(it) }
    }

    override fun onContentFailed(error: AdError) {
        getContentCallback()?.onAdFailedToLoad(format, error)
    }

    override fun onImpressionTracked(tracked: ActiveAdContent) {
        impressionListener?.onAdImpression(tracked)
    }

    override fun onAdShowed(ad: MediationAd) {
        val content = adEventHandler ?: return
        // The app hears onAdShowed only when the content's onAdShown returns true for this
        // controller.
        if (content.onAdShown(ad, this)) {
            CASHandler.main { getContentCallback()?.onAdShowed(content) }
        }
    }

    override fun onAdClickedInternal(ad: MediationAd) {
        adEventHandler?.let { getContentCallback()?.onAdClicked(it) }
    }

    override fun onAdFailedInternal(ad: MediationAd, e: AdError) {
        // Unlike dismissal, a failure is cleaned up and reported on the calling thread.
        finishShow(ad)
        getContentCallback()?.onAdFailedToShow(format, e)
    }

    override fun onAdDismissed(ad: MediationAd) {
        val content = adEventHandler
        // The content is read before posting. Cleanup and the callback then run together on the
        // main thread, cleanup first.
        CASHandler.main {
            finishShow(ad)
            content?.let { getContentCallback()?.onAdDismissed(it) }
        }
    }

    /** The shown ad is spent: it is destroyed, and with autoload the next one loads. */
    private fun finishShow(ad: MediationAd) {
        isExpireLocked = false
        // Clears the shared holder only when it belongs to this controller, which leaves another
        // controller's show alone.
        if (ScreenAdHolder.current?.controller === this) ScreenAdHolder.current = null
        // An event for an ad that is no longer current releases nothing, so a late event cannot
        // clear a newer loaded ad.
        if (currentAd === ad) {
            AdServices.adPool.release(ad)
            clearAd(true)
            // With autoload on, the next load starts as soon as the shown ad is spent.
            if (autoLoad) loadAd(null, 1)
        }
    }
}
