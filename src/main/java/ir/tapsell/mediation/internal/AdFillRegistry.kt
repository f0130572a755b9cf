/*
 * Holds filled ads in a map that keeps insertion order; AdNetworkManager reads it by ad id.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdFillInfo

/**
 * The filled ads that can be shown, by ad id (the mediation request id that was filled); each
 * fill of the request store is added (see MediatorStartupAction).
 */
internal class AdFillRegistry(val store: ResponseCache) {
    val fills = LinkedHashMap<String, AdFillInfo>()
}
