package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.internal.AdapterRequest

/**
 * Type is fixed to BANNER; the banner size must also be supplied.
 */
class AdapterRequestBanner(
    adapters: List<String>,
    zoneId: String,
    val bannerSize: BannerSize,
) : AdapterRequest(adapters, AdType.BANNER, zoneId)
