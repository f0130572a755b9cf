/*
 * Base class for pre-roll adapters: the ad type is fixed to PRE_ROLL and the generic requestNewAd
 * picks one of two typed overloads, one for default requests and one for IMA requests. Any other
 * request is reported through AdapterErrors and ends in a thrown exception. Unlike the other
 * formats, neither overload nor showAd takes an activity. getVastUrl answers through an
 * AdapterPreRollAdListener.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import android.app.Activity;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.internal.AdapterErrors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PreRollAdapter implements Adapter {

    @NotNull
    private final AdType type = AdType.PRE_ROLL;

    @NotNull
    @Override
    public final AdType getType() {
        return this.type;
    }

    @Override
    public final void requestNewAd(@NotNull AdapterRequest request, @Nullable Activity requestActivity, @NotNull AdNetworkRequestListener uiResultListener) {
        // Default and Ima are checked in turn and each cast picks its own overload;
        // requestActivity is dropped on both paths. Any other subtype, or null, falls to the error
        // branch.
        if (request instanceof AdapterRequest.PreRoll.Default) {
            requestNewAd((AdapterRequest.PreRoll.Default) request, uiResultListener);
        } else if (request instanceof AdapterRequest.PreRoll.Ima) {
            requestNewAd((AdapterRequest.PreRoll.Ima) request, uiResultListener);
        } else {
            throwInvalidAdapterError();
        }
    }

    /**
     * Reports the adapter as invalid and then throws, so an unmatched request never returns
     * normally.
     */
    @Override
    public void throwInvalidAdapterError() {
        AdapterErrors.reportInvalidAdapter(this);
        throw null;
    }

    public abstract void destroyAd(@NotNull String adId);

    /**
     * The options may be null, and the result comes back through the listener, not a return value.
     */
    public abstract void getVastUrl(@NotNull String adId,
                                    @org.jetbrains.annotations.Nullable AdOptions.PreRoll preRollOption,
                                    @NotNull AdapterPreRollAdListener adapterPreRollAdListener);

    public abstract void requestNewAd(@NotNull AdapterRequest.PreRoll.Default request,
                                      @NotNull AdNetworkRequestListener uiResultListener);

    public abstract void requestNewAd(@NotNull AdapterRequest.PreRoll.Ima request,
                                      @NotNull AdNetworkRequestListener uiResultListener);

    public abstract void showAd(@NotNull String adId, @org.jetbrains.annotations.Nullable AdOptions.PreRoll preRollOption, @NotNull AdapterAdStateListener.PreRoll adapterPreRollAdStateListener);
}
