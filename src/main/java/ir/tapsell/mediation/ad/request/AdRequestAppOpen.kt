package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.internal.AdRequest2

/**
 * Fixes the ad type to APP_OPEN, so callers supply only the zone.
 */
class AdRequestAppOpen(
    zoneId: String
) : AdRequest2(AdType.APP_OPEN, zoneId)
