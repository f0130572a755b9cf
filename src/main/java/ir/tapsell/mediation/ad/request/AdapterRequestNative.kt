package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.internal.AdapterRequest

/**
 * If omitted, videoOnly is false and options is AdOptions.Native(false).
 */
class AdapterRequestNative(
    adapters: List<String>,
    zoneId: String,
    val videoOnly: Boolean = false,
    val options: AdOptions.Native = AdOptions.Native(false)
) : AdapterRequest(adapters, AdType.NATIVE, zoneId)
