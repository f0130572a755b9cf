/*
 * Sends an OnAdClicked message carrying the placement id to Unity through the component's Unity
 * communicator whenever it is invoked.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.di.MediatorComponent

internal class NotifyUnityAdClickedAction(
        private val component: MediatorComponent,
        private val placementId: String
) : () -> Unit {
    override fun invoke() {
        component.unityCommunicator().apply {
            sendMessageToUnity("OnAdClicked", placementId)
        }
    }
}
