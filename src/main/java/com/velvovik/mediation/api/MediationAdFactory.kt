/*
 * Builds requests and extras for ads that another mediation loads through this SDK, all under the
 * default CAS id of the main adapter registry. A plain request takes the screen or view form
 * according to its format. A content request reuses the given unit request when that request can
 * make one, and otherwise builds a new request. In either case the callback is attached before the
 * request is returned.
 */
package com.velvovik.mediation.api

import android.util.Log
import com.velvovik.internal.content.AdSourceExtras
import com.velvovik.internal.content.banner.BannerAdRequest
import com.velvovik.internal.content.nativead.ContentLoader
import com.velvovik.internal.content.screen.ScreenAdData
import com.velvovik.internal.main.MainAdAdapterRegistry
import com.velvovik.internal.mediation.AdapterRegistry
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdContentRequest
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationMutableAdUnitRequest
import com.velvovik.mediation.core.MediationParameters
import com.velvovik.sdk.AdFormat

/**
 * Requests to this SDK for another mediation that loads through it (the Google bridge): they go
 * to the main adapter of the app's first CAS id.
 */
object MediationAdFactory {
    /** Development logs: debug mode with verbose logging. */
    val isDevLogsEnabled: Boolean
        get() = AdServices.isDebugEnabled() && AdServices.logLevel <= Log.VERBOSE

    fun getContextService(): ContextService = AdServices.contextService

    /** A request of the format for the SDK's own mediation (origin "Core"). */
    fun buildRequest(format: AdFormat): MediationMutableAdUnitRequest {
        // Throws IllegalStateException until the registry has a default id.
        val casId = MainAdAdapterRegistry.defaultCasId ?: throw IllegalStateException("CAS manager not built yet")
        // Interstitial, rewarded and app-open formats get a ScreenAdData; the three banner formats
        // and native get a BannerAdRequest.
        val request = if (!format.isAdView && format != AdFormat.NATIVE) ScreenAdData(format, casId)
        else BannerAdRequest(format, casId)
        request.origin = "Core"
        return request
    }

    /** The request for the content of a won bid, answered to the callback. */
    fun buildRequest(
        bid: MediationAdBid,
        callback: MediationAdLoadCallback,
        request: MediationAdUnitRequest
    ): MediationAdContentRequest {
        // A request that is itself a ContentLoader makes its own content request; any other
        // request is replaced by a new one for the same format.
        val content = (request as? ContentLoader)?.createContentRequest() ?: buildRequest(request.format) as ContentLoader
        content.setLoadCallback(callback)
        return content
    }

    /**
     * Looks up the adapter by its id for the extras; the first argument of AdSourceExtras is left
     * null.
     */
    fun buildExtras(adapterId: Int, label: String, loadMode: String): MediationParameters =
        AdSourceExtras(null, label, loadMode, AdapterRegistry.findAdapterById(adapterId))
}
