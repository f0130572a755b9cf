/*
 * Deferred action that, when invoked, forwards the stored message under the stored name to Unity
 * through the component's communicator.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.di.MediatorComponent

internal class ForwardUnityMessageThree(
    private val component: MediatorComponent,
    private val messageName: String,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        component.unityCommunicator().sendMessageToUnity(messageName, message)
    }
}
