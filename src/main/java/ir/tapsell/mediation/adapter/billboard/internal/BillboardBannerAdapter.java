/*
 * Adapts billboard banner ads to the mediation BannerAdapter contract. requestNewAd batches the
 * request through BatchAdLoader, and BannerLoadCallback fills bannerIds with mediation-id to
 * network-id pairs as results arrive. showAd and destroyBanner look those pairs up on the calling
 * thread, throw AdNotFoundException for unknown ids, and hand view work to ExecutorsKt.uiExecutor
 * as action objects that receive this adapter.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import android.app.Activity;

import androidx.annotation.NonNull;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.ad.views.banner.BannerContainer;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter;
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage;
import ir.tapsell.mediation.billboard.ad.ShowCourier;
import ir.tapsell.mediation.billboard.ad.load.AdRequest;
import ir.tapsell.mediation.core.internal.ExecutorsKt;

import java.util.LinkedHashMap;

public final class BillboardBannerAdapter extends BannerAdapter {
    public final BatchAdLoader batchLoader;
    public final ShowCourier showCourier;
    public final AdStateBinder stateBinder;
    /**
     * Mediation ad id to billboard network ad id; BannerLoadCallback adds entries and
     * destroyBanner removes them one id at a time.
     */
    public final LinkedHashMap<String, String> bannerIds;
    /**
     * Mediation ad id to a banner container; destroyBanner drops the entry and queues its
     * clearing, skipping ids with no entry.
     */
    public final LinkedHashMap<String, BannerContainer> bannerContainers;

    public BillboardBannerAdapter(BatchAdLoader batchLoader,
            ShowCourier showCourier,
            AdStateBinder stateBinder) {
        this.batchLoader = batchLoader;
        this.showCourier = showCourier;
        this.stateBinder = stateBinder;
        bannerIds = new LinkedHashMap<>();
        bannerContainers = new LinkedHashMap<>();
    }

    @Override
    public final void destroyBanner(@NonNull String mediationAdId) {
        // Removing before anything else means a second destroy for the same id finds nothing and
        // throws with ErrorStage.DESTROY.
        final String id = bannerIds.remove(mediationAdId);
        if (id == null) {
            throw sneakyThrow(new AdNotFoundException(AdNetwork.Name.Tapsell, getType(), mediationAdId,
                    ErrorStage.DESTROY));
        }
        // Both the network destroy and the container clearing run later on the UI executor, not
        // inside this call.
        ExecutorsKt.uiExecutor(new DestroyBannerCallback(this, id));

        final BannerContainer container = bannerContainers.remove(mediationAdId);
        if (container != null) {
            ExecutorsKt.uiExecutor(new ClearBannerCallback(container));
        }
    }

    @Override
    public final void requestNewAd(@NonNull AdapterRequest.Banner request,
            Activity activity,
            @NonNull AdNetworkRequestListener requestListener) {
        // Example: a request with mediation ids [m1, m2] asks for 2 banners of its zone and size,
        // and the first ad id that loads is stored under m1.
        batchLoader.load(
                new AdRequest.Banner(request.getZoneId(), request.getBannerSize()),
                request.getMediationRequestIds(),
                new BannerLoadCallback(this, requestListener));
    }

    @Override
    public final void showAd(@NonNull String mediationId,
            @NonNull BannerContainer bannerContainer,
            AdOptions.Banner adOptions,
            @NonNull Activity activity,
            @NonNull AdapterAdStateListener.Banner adStateListener) {
        // Only ids that finished loading have an entry, so an ad that failed or is still pending
        // throws here.
        final String id = bannerIds.get(mediationId);
        if (id == null) {
            throw sneakyThrow(new AdNotFoundException(AdNetwork.Name.Tapsell, getType(), mediationId));
        }
        ExecutorsKt.uiExecutor(
                new BannerShowAction(this, id, bannerContainer, adStateListener, mediationId)
        );
    }

    // The exception type is not declared by the overridden methods, so it is thrown unchecked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original exception is thrown unchanged; the return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
