/*
 * Tells Unity that the user earned a reward by sending OnUserRewarded with the bare ad id.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.di.MediatorComponent

internal class NotifyUnityUserRewarded(private val component: MediatorComponent, private val adId: String) : () -> Unit {
    override fun invoke() {
        component.unityCommunicator().sendMessageToUnity("OnUserRewarded", adId)
    }
}
