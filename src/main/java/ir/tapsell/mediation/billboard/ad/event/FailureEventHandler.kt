/*
 * Wraps each failed-ad report in an Event.Failure carrying the ad id and message, then runs an
 * EventAddAction on cpuExecutor to add it to the billboard.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.mediation.billboard.ad.state.FailedAdInfo
import ir.tapsell.mediation.billboard.internal.Billboard
import ir.tapsell.mediation.billboard.internal.EventAddAction
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class FailureEventHandler(
    private val billboard: Billboard,
) : (FailedAdInfo) -> Unit {
    override fun invoke(info: FailedAdInfo) {
        val event = Event.Failure(
            info.adId,
            message = info.message
        )
        cpuExecutor(EventAddAction(billboard, event))
    }
}
