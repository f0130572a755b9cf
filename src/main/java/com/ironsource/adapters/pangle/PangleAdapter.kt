/*
 * Holds the Pangle network state that the per-format adapters query. setMetaData records whether
 * the app marked the user as a child. collectBiddingData asks PAGSdk for a token for the slot and
 * reports it as a one-entry map under "token", or reports a failure when the token is null or
 * empty.
 */
package com.ironsource.adapters.pangle

import android.content.Context
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.ironsource.mediationsdk.logger.IronLog

/**
 * The network adapter for Pangle, one per app: the host finds it by the provider's name and hands
 * it to the banner and interstitial adapters. It keeps the app's COPPA meta-data and collects the
 * bidding token.
 */
class PangleAdapter {

    private var coppaChildUser = false

    companion object {
        const val META_DATA_PANGLE_COPPA = "Pangle_COPPA"
    }

    /** The app's meta-data, as the host hands it on; "Pangle_COPPA" = "true" marks a child user. */
    fun setMetaData(key: String, value: String) {
        IronLog.ADAPTER_API.verbose("key = $key, value = $value")
        if (key.equals(META_DATA_PANGLE_COPPA, ignoreCase = true)) {
            // The key matches in any case, so "pangle_coppa" counts too; toBoolean gives true only
            // for "true" in any case, and values like "1" or "yes" clear the flag.
            coppaChildUser = value.toBoolean()
        }
    }

    fun isCoppaChildUser(): Boolean = coppaChildUser

    fun collectBiddingData(context: Context, slotId: String?, callback: BiddingDataCallback) {
        val token = PAGSdk.getBiddingToken(slotId)
        if (token.isNullOrEmpty()) {
            IronLog.INTERNAL.error("Returned token is empty")
            callback.onFailure("Returned token is empty")
            return
        }
        IronLog.ADAPTER_API.verbose("token = $token")
        callback.onSuccess(mapOf("token" to token))
    }
}
