/*
 * Tells Unity that a rewarded ad was clicked by sending OnAdClicked with the bare ad id.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.di.MediatorComponent

internal class NotifyUnityRewardedAdClicked(
    private val component: MediatorComponent,
    private val adId: String
) : () -> Unit {
    override fun invoke() {
        component.unityCommunicator().sendMessageToUnity("OnAdClicked", adId)
    }

}
