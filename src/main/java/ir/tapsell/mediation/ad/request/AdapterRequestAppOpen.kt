package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.internal.AdapterRequest

/**
 * Passes the adapter names to AdapterRequest with the type fixed to APP_OPEN.
 */
class AdapterRequestAppOpen(
    adapters: List<String>,
    zoneId: String,
) : AdapterRequest(adapters, AdType.APP_OPEN, zoneId)
