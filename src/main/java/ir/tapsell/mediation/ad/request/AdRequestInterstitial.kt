package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.internal.AdRequest2

/**
 * Fixes the ad type to INTERSTITIAL, so callers supply only the zone.
 */
class AdRequestInterstitial(
    zoneId: String
) : AdRequest2(AdType.INTERSTITIAL, zoneId)
