/*
 * Builds a banner for a mediation request and starts loading it inside the constructor. Load and
 * interaction callbacks go through a DravivanBannerListener that holds both the request and this
 * ad. Later, the mediation layer takes the banner as its view through createView and releases the
 * wrapper and the SDK banner together in destroy.
 */
package com.velvovik.adapters.dravivan;

import android.view.View;

import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.MediationAdBase;
import com.velvovik.mediation.core.MediationAdLoader;
import com.velvovik.mediation.core.MediationBannerAd;
import com.velvovik.mediation.core.MediationBannerAdRequest;
import com.dravivan.sdk.ad.banner.BannerAd;
import com.dravivan.sdk.ad.banner.BannerAdOptions;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class DravivanBannerAd extends MediationAdBase implements MediationAdLoader, MediationBannerAd {

    private final BannerAd bannerAd;

    private final DravivanBannerListener adListener;

    /**
     * The listener is created before the banner so it is attached before loading begins. A
     * non-null bid response selects the bid-based load; otherwise a plain load runs.
     */
    public DravivanBannerAd(MediationBannerAdRequest request, Map adExtras) {
        adListener = new DravivanBannerListener(request, this);
        BannerAdOptions.Builder options = new BannerAdOptions.Builder(request.getUnitId());
        options.setCanCloseAd(false);
        BannerAd ad = new BannerAd(request.getContext(), options.build());
        bannerAd = ad;
        ad.setLayoutParams(request.createAdLayout());
        ad.setLocalExtra(MapsKt.toMap(adExtras));
        ad.setAdListener(adListener);
        if (request.getBidResponse() != null) {
            ad.loadAd(request.getBidResponse());
        } else {
            ad.loadAd();
        }
    }

    @Override
    public View createView(MediationBannerAdRequest request,
            MediationAdListener listener) {
        // Both arguments are ignored, so every call returns the banner built in the constructor.
        return bannerAd;
    }

    @Override
    public void destroy() {
        super.destroy();
        bannerAd.destroy();
    }
}
