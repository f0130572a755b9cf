/*
 * Adapts billboard native ads to NativeAdapter. Loading goes through BatchAdLoader, with
 * NativeLoadCallback storing each mediation id's network id in nativeAdIds. showAd looks that id
 * up and passes both ids, the view and the listener to NativeShowAction, while destroyAd removes
 * the id and queues destruction plus clearing of any stored container. All view work runs on
 * ExecutorsKt.uiExecutor; lookups happen on the calling thread and throw AdNotFoundException for
 * unknown ids.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import android.app.Activity;

import androidx.annotation.NonNull;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.ad.views.ntv.NativeAdView;
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage;
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter;
import ir.tapsell.mediation.billboard.ad.load.AdRequest;
import ir.tapsell.mediation.core.internal.ExecutorsKt;

import java.util.LinkedHashMap;

public final class BillboardNativeAdapter extends NativeAdapter {
    public final BatchAdLoader batchLoader;
    /**
     * Mediation id to network id; NativeLoadCallback adds entries and destroyAd removes them, so
     * an id is showable from load until destroy.
     */
    public final LinkedHashMap<String, String> nativeAdIds;
    public final AdDependencies dependencies;
    public final AdStateBinder stateBinder;
    /**
     * Mediation id to the container showing that ad; an absent entry just means destroyAd has no
     * container to clear.
     */
    public final LinkedHashMap<String, NativeAdViewContainer> nativeContainers;

    public BillboardNativeAdapter(AdDependencies dependencies,
            AdStateBinder stateBinder,
            BatchAdLoader batchLoader) {
        this.batchLoader = batchLoader;
        this.nativeAdIds = new LinkedHashMap<>();
        this.dependencies = dependencies;
        this.stateBinder = stateBinder;
        this.nativeContainers = new LinkedHashMap<>();
    }

    @Override
    public final void destroyAd(@NonNull String mediationId) {
        // Removing first makes a repeat destroy for the same id throw with ErrorStage.DESTROY
        // rather than queue a second destruction.
        final String networkId = nativeAdIds.remove(mediationId);
        if (networkId == null) {
            throw sneakyThrow(new AdNotFoundException(AdNetwork.Name.Tapsell, getType(), mediationId,
                    ErrorStage.DESTROY));
        }
        // Destruction is queued before the container lookup; both tasks run on the UI executor in
        // the order they were submitted to it.
        ExecutorsKt.uiExecutor(new DestroyAdCallback(this, networkId));
        final NativeAdViewContainer container = nativeContainers.remove(mediationId);
        if (container != null) {
            ExecutorsKt.uiExecutor(new ClearNativeContainerCallback(container));
        }
    }

    @Override
    public final void requestNewAd(@NonNull AdapterRequest.Native request,
            Activity activity,
            @NonNull AdNetworkRequestListener requestListener) {
        // Example: mediation ids [n1, n2, n3] ask the loader for 3 native ads of the zone, paired
        // with results in that order.
        batchLoader.load(
                new AdRequest.Native(request.getZoneId()),
                request.getMediationRequestIds(),
                new NativeLoadCallback(this, requestListener));
    }

    @Override
    public final void showAd(@NonNull String mediationAdId,
            @NonNull NativeAdView nativeAdView,
            AdOptions.Native adOptions,
            @NonNull Activity activity,
            @NonNull AdapterAdStateListener.Native adStateListener) {
        // Lookup without removal, so the same loaded ad can be shown more than once until
        // destroyAd runs.
        final String networkId = nativeAdIds.get(mediationAdId);
        if (networkId == null) {
            throw sneakyThrow(new AdNotFoundException(AdNetwork.Name.Tapsell, getType(), mediationAdId));
        }
        // Unlike the other show paths, the action receives the mediation id alongside the network
        // id.
        ExecutorsKt.uiExecutor(new NativeShowAction(
                this,
                mediationAdId,
                networkId,
                nativeAdView,
                adStateListener
        ));
    }

    // The exception type is not declared by the overridden methods, so it is thrown unchecked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
