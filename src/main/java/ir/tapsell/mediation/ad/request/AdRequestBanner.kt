package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.internal.AdRequest2

/**
 * Fixes the type to BANNER; the banner size must also be supplied.
 */
class AdRequestBanner(
    zoneId: String,
    val bannerSize: BannerSize,
) : AdRequest2(AdType.BANNER, zoneId)
