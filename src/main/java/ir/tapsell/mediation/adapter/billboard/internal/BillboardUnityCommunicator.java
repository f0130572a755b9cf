/*
 * Sends billboard native ad show and destroy events to Unity as JSON messages through the base
 * class's sendMessageToUnity, serializing with the TapsellMoshi instance passed up to
 * AbstractUnityCommunicator.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import androidx.annotation.NonNull;

import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo;
import ir.tapsell.mediation.adapter.billboard.unity.BillboardNativeAdDestroyInfo;
import ir.tapsell.mediation.core.moshi.TapsellMoshi;
import ir.tapsell.mediation.unity.AbstractUnityCommunicator;
import ir.tapsell.mediation.unity.UnityGateway;

public final class BillboardUnityCommunicator extends AbstractUnityCommunicator {

    public BillboardUnityCommunicator(@NonNull UnityGateway unityGateway,
            @NonNull TapsellMoshi tapsellMoshi) {
        super(unityGateway, tapsellMoshi);
    }

    public final void notifyShow(@NonNull BillboardNativeAdShowInfo showInfo) {
        // The whole show info object is serialized as the message body under the show message
        // name.
        sendMessageToUnity(
                "OnBillboardNativeAdShow",
                toJson(BillboardNativeAdShowInfo.class, showInfo)
        );
    }

    public final void notifyDestroy(@NonNull String mediationZoneId, @NonNull String mediationAdId) {
        // The two ids are wrapped in a BillboardNativeAdDestroyInfo so they travel as one JSON
        // object under the destroy message name.
        sendMessageToUnity(
                "OnBillboardNativeAdDestroy",
                toJson(BillboardNativeAdDestroyInfo.class,
                        new BillboardNativeAdDestroyInfo(mediationZoneId, mediationAdId))
        );
    }
}
