/*
 * Emits true on the click relay for the zone id, taken from clickSubjects through fetchOrCreate.
 * showAd subscribes BannerClickAction to that same relay.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.utils.common.fetchOrCreate

class MarkRequestedAction(
    private val adapter: TapsellBannerAdapter,
    private val zoneId: String
): () -> Unit {
    override fun invoke() {
        fetchOrCreate(adapter.clickSubjects, zoneId).accept(true)

    }
}
