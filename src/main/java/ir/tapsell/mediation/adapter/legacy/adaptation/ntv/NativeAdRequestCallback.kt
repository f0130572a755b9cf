/*
 * Each instance is bound to one mediation request id. When the network returns an ad id, that id
 * is paired with this request id, and the register-success task gets the adapter, the native
 * request and the listener. A failure carries only the listener, the request id and a message.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.internal.LegacyNativeAdapter
import ir.tapsell.mediation.adapter.legacy.internal.NativeAdRegisterSuccessTask
import ir.tapsell.mediation.adapter.legacy.internal.NativeAdRequestFailureTask
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.sdk.nativeads.TapsellNativeBannerRequestListener

/**
 * The network's answer to one native request; both outcomes are queued on the CPU executor, and
 * an answer without an ad id fails as the full-screen one does.
 */
internal class NativeAdRequestCallback(
    private val adapter: LegacyNativeAdapter,
    private val requestId: String,
    private val nativeRequest: AdapterRequest.Native,
    private val listener: AdNetworkRequestListener
) : TapsellNativeBannerRequestListener {

    override fun onAdAvailable(adId: String?) = cpuExecutor(
        if (adId != null) NativeAdRegisterSuccessTask(adapter, requestId, nativeRequest, adId, listener)
        else NativeAdRequestFailureTask(listener, requestId, "Ad id is null")
    )

    /**
     * A null error message becomes an empty string, so the failure task always gets non-null text.
     */
    override fun onError(error: String?) = cpuExecutor(NativeAdRequestFailureTask(listener, requestId, error ?: ""))
}
