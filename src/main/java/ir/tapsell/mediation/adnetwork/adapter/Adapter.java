/*
 * Contract every ad-network adapter fulfils: report the ad format it serves, accept a generic ad
 * request with an optional activity and a result listener, and raise an error when the request
 * cannot be handled.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import android.app.Activity;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Adapter {
    @NotNull
    AdType getType();

    void requestNewAd(@NotNull AdapterRequest request,
                      @Nullable Activity requestActivity,
                      @NotNull AdNetworkRequestListener uiResultListener);

    void throwInvalidAdapterError();
}
