/*
 * Runs when an ad is provided. It logs the request id, ad type and network, then stores the fill
 * info in the registry's fills under its request id.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.internal.log.Tlog

internal class StoreAdFillInfoAction(private val registry: AdFillRegistry) : (AdFillInfo) -> Unit {
    override fun invoke(info: AdFillInfo) {
        Tlog.info(
            LogTag.T_MEDIATOR,
            "New ad was provided",
            "Id" to info.requestId,
            "Type" to info.type,
            "AdNetwork" to info.adNetwork
        )
        registry.fills[info.requestId] = info
    }
}
