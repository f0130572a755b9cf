/*
 * Receives per-ad load results for a rewarded request from SequentialLoadListener, records each
 * loaded network id on the adapter and reports the outcome to the mediation request listener.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import androidx.annotation.NonNull;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;

import kotlin.collections.CollectionsKt;

public final class RewardedLoadCallback implements LoadCallback {
    public final BillboardRewardedAdapter adapter;
    public final AdNetworkRequestListener listener;

    public RewardedLoadCallback(BillboardRewardedAdapter adapter, AdNetworkRequestListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onLoaded(@NonNull String mediationId, @NonNull String adNetworkId) {
        // Stored before success is reported so that a showAd triggered by that success already
        // finds the id.
        adapter.rewardedAdIds.put(mediationId, adNetworkId);
        listener.onSuccess(mediationId, CollectionsKt.emptyList());
    }

    @Override
    public final void onFailed(@NonNull String mediationId,
            @NonNull String reasonToFail) {
        // Nothing is stored on failure, so a later showAd for this id throws AdNotFoundException.
        listener.onFailure(mediationId, reasonToFail, CollectionsKt.emptyList());
    }
}
