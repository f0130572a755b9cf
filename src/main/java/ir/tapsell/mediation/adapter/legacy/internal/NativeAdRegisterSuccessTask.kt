/*
 * Records a successful native ad request by storing its zone id and returned ad id under
 * requestId, then reports success with an empty list. Because the info is stored first, a listener
 * reacting to success can already find it in nativeAdInfos.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest

internal class NativeAdRegisterSuccessTask(
    private val adapter: LegacyNativeAdapter,
    private val requestId: String,
    private val nativeRequest: AdapterRequest.Native,
    private val adId: String,
    private val listener: AdNetworkRequestListener,
) : Function0<Unit> {

    override fun invoke() {
        adapter.nativeAdInfos[requestId] = NativeAdInfo(nativeRequest.zoneId, adId)
        listener.onSuccess(requestId, emptyList())
    }

}
