/*
 * Base class for rewarded adapters: the ad type is fixed to REWARDED and the generic requestNewAd
 * is narrowed to a typed overload that subclasses implement. A request of any other subtype is
 * reported through AdapterErrors and ends in a thrown exception, so subclasses only see rewarded
 * requests. Subclasses also implement showAd, which shows a loaded ad by id and reports events,
 * including the reward, through an AdapterAdStateListener.Rewarded.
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

public abstract class RewardedAdapter implements Adapter {

    @NotNull
    private final AdType type = AdType.REWARDED;

    @NotNull
    @Override
    public final AdType getType() {
        return this.type;
    }

    @Override
    public final void requestNewAd(@NotNull AdapterRequest adapterRequest, @Nullable Activity activity, @NotNull AdNetworkRequestListener resultListener) {
        // Only an AdapterRequest.Rewarded reaches the typed overload. Any other subtype, or null,
        // fails instanceof and is rejected.
        boolean isRewarded = adapterRequest instanceof AdapterRequest.Rewarded;
        AdapterRequest.Rewarded rewarded = null;
        if (isRewarded) {
            rewarded = (AdapterRequest.Rewarded) adapterRequest;
        }
        AdapterRequest.Rewarded rewardedRequest = rewarded;
        if (rewardedRequest != null) {
            // The local is typed AdapterRequest.Rewarded, so this call resolves to the abstract
            // overload and does not loop back.
            requestNewAd(rewardedRequest, activity, resultListener);
        } else {
            throwInvalidAdapterError();
        }
    }

    /**
     * Reports the adapter as invalid, then throws; this method never returns normally.
     */
    @Override
    public void throwInvalidAdapterError() {
        AdapterErrors.reportInvalidAdapter(this);
        throw null;
    }

    public abstract void showAd(@NotNull String adId,
                                @org.jetbrains.annotations.Nullable AdOptions.Rewarded options,
                                @NotNull Activity activity,
                                @NotNull AdapterAdStateListener.Rewarded adStateListener);

    public abstract void requestNewAd(@NotNull AdapterRequest.Rewarded rewarded,
                             @Nullable Activity activity,
                             @NotNull AdNetworkRequestListener adNetworkRequestListener);
}
