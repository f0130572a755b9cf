/*
 * Adapts the loader's AdLoadListener callbacks to a LoadCallback by consuming exactly one queued
 * mediation id per result, whether it is a success or a failure.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import androidx.annotation.NonNull;

import ir.tapsell.mediation.billboard.ad.load.AdLoadListener;

import java.util.LinkedList;

// Pairs each load result with the next waiting mediation id, in request order.
public final class SequentialLoadListener implements AdLoadListener {
    /**
     * Owned by this listener, drained by poll; for ids [a, b], onLoad(x) then onFailure(r) yields
     * onLoaded(a, x) and onFailed(b, r).
     */
    public final LinkedList<String> pendingIds;
    public final LoadCallback callback;

    public SequentialLoadListener(LinkedList<String> pendingIds, LoadCallback callback) {
        this.pendingIds = pendingIds;
        this.callback = callback;
    }

    @Override
    public final void onFailure(@NonNull String errorReason) {
        // Failures use up an id just as loads do, keeping later results aligned with later ids.
        final String pendingMediationId = pendingIds.poll();
        if (pendingMediationId != null) {
            callback.onFailed(pendingMediationId, errorReason);
        }
    }

    @Override
    public final void onLoad(@NonNull String adId) {
        // poll returns null once the queue is empty, so any result beyond the requested count is
        // dropped without a callback.
        final String pendingMediationId = pendingIds.poll();
        if (pendingMediationId != null) {
            callback.onLoaded(pendingMediationId, adId);
        }
    }
}
