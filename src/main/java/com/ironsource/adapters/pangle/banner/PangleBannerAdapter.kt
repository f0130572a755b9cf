/*
 * Loads and tears down Pangle banner ads for the LevelPlay mediation layer. loadAd checks the
 * slotID, the shared network adapter and the child-user flag. It then maps the ISBannerSize both
 * to a Pangle size and to pixel layout params, and builds a request that carries the server data.
 * Finally it posts the SDK load to the main thread, with a listener that holds a weak reference to
 * this adapter. bannerAd is assigned only through setBannerAd and cleared by destroyBannerAd, and
 * both load and destroy go through one main-looper handler, so they run in the order they were
 * posted.
 */
package com.ironsource.adapters.pangle.banner

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.ironsource.adapters.pangle.PangleAdapter
import com.ironsource.mediationsdk.AdapterUtils
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseBanner
import java.lang.ref.WeakReference

internal class PangleBannerAdapter(networkSettings: NetworkSettings) : LevelPlayBaseBanner<PangleAdapter>(networkSettings) {

    /**
     * Ad held between load and destroy; destroyBannerAd resets it to null, so a repeated destroy
     * finds nothing to do.
     */
    private var bannerAd: PAGBannerAd? = null

    /**
     * Single main-thread handler shared by the load and destroy paths, keeping SDK calls on one
     * thread and in posting order.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        // Thin static wrapper over PAGBannerAd.loadAd; the outcome arrives only through the given
        // listener.
        fun requestAd(slotId: String?, request: PAGBannerRequest, listener: PangleBannerListener) {
            PAGBannerAd.loadAd(slotId, request, listener)
        }

        // Clears the interaction listener before destroying the ad and dropping the reference;
        // when no ad is held, every safe call is skipped.
        fun destroyBannerAd(pangleBannerAdapter: PangleBannerAdapter) {
            pangleBannerAdapter.bannerAd?.setAdInteractionListener(null)
            pangleBannerAdapter.bannerAd?.destroy()
            pangleBannerAdapter.bannerAd = null
        }
    }

    override fun collectBiddingData(data: AdData?, context: Context, callback: BiddingDataCallback) {

        // data may be null here; a null data or absent key yields a null slotId, which is logged
        // as empty and still forwarded.
        val slotId = data?.getString("slotID")
        IronLog.ADAPTER_API.verbose("slotId = ${slotId ?: ""}")
        val adapter = networkAdapter
        if (adapter == null) {
            IronLog.INTERNAL.error("network adapter is null")
            callback.onFailure("network adapter is null")
            return
        }

        // Token collection is delegated to the shared network adapter, which reports through the
        // same callback.
        adapter.collectBiddingData(context, slotId, callback)
    }

    override fun destroyAd(data: AdData) {
        IronLog.ADAPTER_API.verbose()
        // Teardown is posted rather than run inline, so it runs after a load already queued on the
        // handler.
        mainHandler.post {
            destroyBannerAd(this)
        }
    }

    override fun loadAd(data: AdData, activity: Activity, size: ISBannerSize, listener: BannerAdListener) {
        val slotId = data.getString("slotID")
        IronLog.ADAPTER_API.verbose("slotId = $slotId")
        // A null or empty slotID fails at once, before any SDK call.
        if (slotId.isNullOrEmpty()) {
            val errorString = "Missing param - slotID"
            IronLog.INTERNAL.error(errorString)
            listener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                1002,
                errorString
            )
        } else {
            val pangleNetworkAdapter = networkAdapter
            if (pangleNetworkAdapter == null) {
                IronLog.INTERNAL.error("network adapter is null")
                listener.onAdLoadFailed(
                    AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                    1000,
                    "network adapter is null"
                )
                return
            }

            // A user flagged as a child is rejected before any request is built.
            if (pangleNetworkAdapter.isCoppaChildUser()) {
                val childUserMsg =
                    "Pangle_COPPA indicates the user is a child. Pangle SDK V71 or higher does not support child users."
                val errorReason = "Child user - $childUserMsg"

                IronLog.INTERNAL.error(errorReason)
                listener.onAdLoadFailed(
                    AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                    20002,
                    errorReason
                )
                return
            }

            // The listener gets a WeakReference, so it does not keep this adapter from being
            // collected.
            val applicationContext = activity.applicationContext
            val pangleBannerAdSize = getBannerSize(applicationContext, size)
            val bannerLayoutParams = getBannerLayoutParams(applicationContext, size)
            val pangleBannerListener = PangleBannerListener(listener, WeakReference(this), bannerLayoutParams)
            val request = PAGBannerRequest(pangleBannerAdSize)
            val serverData = data.getServerData()
            // The server data from AdData goes into the request as its ad string.
            request.setAdString(serverData)
            mainHandler.post {
                requestAd(slotId, request, pangleBannerListener)
            }
        }
    }

    private fun getBannerLayoutParams(context: Context, isbannersize: ISBannerSize): FrameLayout.LayoutParams {
        // Starts at 0 by 0, so any description other than the three handled ones yields a
        // zero-size, centred frame.
        val layoutParams = FrameLayout.LayoutParams(0, 0)
        when (isbannersize.description) {
            "BANNER" -> {
                layoutParams.width = AdapterUtils.dpToPixels(context, 320)
                layoutParams.height = AdapterUtils.dpToPixels(context, 50)
            }
            "RECTANGLE" -> {
                layoutParams.width = AdapterUtils.dpToPixels(context, 300)
                layoutParams.height = AdapterUtils.dpToPixels(context, 250)
            }
            "SMART" -> {
                // SMART uses 728x90 dp on large screens, else 320x50 dp, matching the branch in
                // getBannerSize.
                if (AdapterUtils.isLargeScreen(context)) {
                    layoutParams.width = AdapterUtils.dpToPixels(context, 728)
                    layoutParams.height = AdapterUtils.dpToPixels(context, 90)
                } else {
                    layoutParams.width = AdapterUtils.dpToPixels(context, 320)
                    layoutParams.height = AdapterUtils.dpToPixels(context, 50)
                }
            }
            else -> {}
        }
        layoutParams.gravity = Gravity.CENTER
        return layoutParams
    }

    private fun getBannerSize(context: Context, isbannersize: ISBannerSize): PAGBannerSize {
        // The cases must stay in step with getBannerLayoutParams; an unknown description gives
        // PAGBannerSize(0, 0).
        return when (isbannersize.description) {
            "BANNER" -> {
                PAGBannerSize.BANNER_W_320_H_50
            }
            "RECTANGLE" -> {
                PAGBannerSize.BANNER_W_300_H_250
            }
            "SMART" -> {
                if (AdapterUtils.isLargeScreen(context)) {
                    PAGBannerSize.BANNER_W_728_H_90
                } else {
                    PAGBannerSize.BANNER_W_320_H_50
                }
            }
            else -> PAGBannerSize(0, 0)
        }
    }

    @JvmName("setBannerAd\$pangleadapter_release")
    internal fun setBannerAd(pagBannerAd: PAGBannerAd?) {
        // Replaces the reference without destroying any ad held before.
        bannerAd = pagBannerAd
    }
}
