/*
 * Tells Unity that a native ad closed by sending OnAdClosed with a JSON body holding the ad id and
 * how the show completed.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.unity.AdShowCompletionData

internal class NotifyUnityNativeAdClosed(
    private val component: MediatorComponent,
    private val adId: String,
    private val state: AdShowCompletionState
) : () -> Unit {
    override fun invoke() {
        val communicator = component.unityCommunicator()
        communicator.sendMessageToUnity(
            "OnAdClosed",
            communicator.toJson(AdShowCompletionData::class.java, AdShowCompletionData(adId, state))
        )
    }
}
