/*
 * Forwards the payload string, unchanged, to the named Unity target through the component's Unity
 * communicator each time it is invoked.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.di.MediatorComponent

internal class SendUnityMessageAction(
        private val component: MediatorComponent,
        private val target: String,
        private val payload: String
) : () -> Unit {
    override fun invoke() {
        component.unityCommunicator().sendMessageToUnity(target, payload)
    }
}
