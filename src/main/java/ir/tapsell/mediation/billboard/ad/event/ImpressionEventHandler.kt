/*
 * Builds an Event.Impression from the ad id alone and has cpuExecutor run an EventAddAction that
 * adds it to the billboard.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.mediation.billboard.internal.Billboard
import ir.tapsell.mediation.billboard.internal.EventAddAction
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ImpressionEventHandler(
    private val billboard: Billboard,
) : (String) -> Unit {
    override fun invoke(adId: String) {
        val event = Event.Impression(adId)
        cpuExecutor(EventAddAction(billboard, event))
    }
}
