/*
 * Tells Unity an ad closed by sending OnAdClosed. The payload is JSON made by the communicator's
 * toJson from an AdShowCompletionData holding the placement id and the show completion state.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.unity.AdShowCompletionData

internal class NotifyUnityAdClosedAction(
        private val component: MediatorComponent,
        private val placementId: String,
        private val showState: AdShowCompletionState
) : () -> Unit {
    override fun invoke() {
        component.unityCommunicator().apply {
            sendMessageToUnity("OnAdClosed", toJson(AdShowCompletionData::class.java, AdShowCompletionData(placementId, showState)))
        }
    }
}
