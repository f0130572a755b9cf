/*
 * The per-id result interface of the billboard adapter's loading: exactly one of its two methods
 * is meant for each mediation id.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import androidx.annotation.NonNull;

/**
 * The outcome of one mediation id's load, as SequentialLoadListener pairs each load result with
 * the id waiting next.
 */
public interface LoadCallback {

    /**
     * Gives the network's own ad id for the mediation id that was filled.
     */
    void onLoaded(@NonNull String mediationId, @NonNull String adNetworkId);

    /**
     * reasonToFail is the text given for the failure.
     */
    void onFailed(@NonNull String mediationId, @NonNull String reasonToFail);
}
