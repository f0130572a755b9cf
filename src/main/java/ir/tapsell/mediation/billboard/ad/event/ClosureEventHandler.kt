/*
 * Records that an ad was closed, along with how far the user got through its pages.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.mediation.billboard.internal.Billboard
import ir.tapsell.mediation.billboard.internal.EventAddAction
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ClosureEventHandler(
    private val billboard: Billboard,
) : (String) -> Unit {
    override fun invoke(adId: String) {
        // Ids the registry does not know end here, so no closure event is recorded for them.
        val onboardAd = billboard.registry.getOnboardAd(adId) ?: return
        // One completed flag per page, in page order; three pages with only the first finished
        // give [true, false, false].
        val completionState = onboardAd.ad.pages.map { it.completed }
        val event = Event.Closure(
            adId,
            completionState = completionState
        )
        cpuExecutor(EventAddAction(billboard, event))
    }
}
