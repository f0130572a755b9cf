/*
 * Adapts billboard interstitial ads to InterstitialAdapter. requestNewAd sends a zone-only request
 * through BatchAdLoader, and InterstitialLoadCallback records each loaded network id in
 * interstitialIds under its mediation id. showAd looks that id up on the calling thread, throwing
 * AdNotFoundException when it is missing, and hands display to InterstitialShowAction on the UI
 * executor.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import android.app.Activity;

import androidx.annotation.NonNull;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter;
import ir.tapsell.mediation.billboard.ad.ShowCourier;
import ir.tapsell.mediation.billboard.ad.load.AdRequest;
import ir.tapsell.mediation.core.internal.ExecutorsKt;

import java.util.LinkedHashMap;

public final class BillboardInterstitialAdapter extends InterstitialAdapter {
    public final BatchAdLoader batchLoader;
    public final ShowCourier showCourier;
    public final AdStateBinder stateBinder;
    /**
     * Mediation id to network id, filled by InterstitialLoadCallback; no method in this class
     * removes entries.
     */
    public final LinkedHashMap<String, String> interstitialIds;

    public BillboardInterstitialAdapter(BatchAdLoader batchLoader,
            ShowCourier showCourier,
            AdStateBinder stateBinder) {
        this.batchLoader = batchLoader;
        this.showCourier = showCourier;
        this.stateBinder = stateBinder;
        interstitialIds = new LinkedHashMap<>();
    }

    @Override
    public final void requestNewAd(@NonNull AdapterRequest.Interstitial request,
            Activity activity,
            @NonNull AdNetworkRequestListener requestListener) {
        // The request carries only the zone id; the number of ads asked for comes from the count
        // of mediation ids.
        batchLoader.load(
                new AdRequest.Interstitial(request.getZoneId()),
                request.getMediationRequestIds(),
                new InterstitialLoadCallback(this, requestListener)
        );
    }

    @Override
    public final void showAd(@NonNull String mediationId,
            AdOptions.Interstitial adOptions,
            @NonNull Activity activity,
            @NonNull AdapterAdStateListener.Interstitial adStateListener) {
        // An id that failed to load, is still pending or was never requested has no entry and ends
        // in an unchecked AdNotFoundException.
        final String id = interstitialIds.get(mediationId);
        if (id == null) {
            throw sneakyThrow(new AdNotFoundException(AdNetwork.Name.Tapsell, getType(), mediationId));
        }
        // The show is queued on the UI executor, so showAd returns before the ad is displayed; the
        // action is given adStateListener.
        ExecutorsKt.uiExecutor(new InterstitialShowAction(this, id, adStateListener));
    }

    // The exception type is not declared by the overridden method, so it is thrown unchecked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
