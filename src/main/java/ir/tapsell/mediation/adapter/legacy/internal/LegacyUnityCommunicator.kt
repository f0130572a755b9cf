/*
 * A thin layer over the shared game communicator that adds a single outgoing message.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent
import ir.tapsell.mediation.adapter.legacy.unity.NativeShowInfo
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.unity.AbstractUnityCommunicator
import ir.tapsell.mediation.unity.UnityGateway

/**
 * Sends a shown native ad's content to the game, which draws it.
 */
class LegacyUnityCommunicator(gateway: UnityGateway, moshi: TapsellMoshi) : AbstractUnityCommunicator(gateway, moshi) {

    /**
     * Wraps the content with its request id in a NativeShowInfo, serializes it with the shared
     * Moshi, and sends it under the OnLegacyNativeAdShow name.
     */
    internal fun sendBannerContent(requestId: String, content: LegacyNativeBannerContent) =
        sendMessageToUnity("OnLegacyNativeAdShow", toJson(NativeShowInfo::class.java, NativeShowInfo(requestId, content)))
}
