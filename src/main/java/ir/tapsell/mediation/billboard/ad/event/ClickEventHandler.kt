/*
 * Wraps each clicked-ad report in an Event.Click carrying the ad id and element tag, then runs an
 * EventAddAction on cpuExecutor to add it to the billboard.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.mediation.billboard.ad.state.ClickedAdInfo
import ir.tapsell.mediation.billboard.internal.Billboard
import ir.tapsell.mediation.billboard.internal.EventAddAction
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ClickEventHandler(
    private val billboard: Billboard,
) : (ClickedAdInfo) -> Unit {
    override fun invoke(info: ClickedAdInfo) {
        val event = Event.Click(
            info.adId,
            elementTag = info.elementTag,
        )
        cpuExecutor(EventAddAction(billboard, event))
    }
}
