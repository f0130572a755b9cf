/*
 * Tells Unity that an ad made an impression by sending OnAdImpression with the bare ad id.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.di.MediatorComponent

internal class NotifyUnityAdImpression(private val component: MediatorComponent, private val adId: String) : () -> Unit {
    override fun invoke() {
        component.unityCommunicator().sendMessageToUnity("OnAdImpression", adId)
    }
}
