/*
 * Holds a loaded Pangle banner and gives mediation its view. The banner's interaction events go
 * through the inherited relays once createView has registered this content as the listener.
 */
package com.velvovik.adapters.pangle;

import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.MediationBannerAd;
import com.velvovik.mediation.core.MediationBannerAdRequest;

/** A loaded Pangle banner: its view, shown as an impression once on screen. */
public final class PangleBannerAdContent extends PangleAdContent
        implements MediationBannerAd, PAGBannerAdInteractionListener {
    private final PAGBannerAd ad;

    public PangleBannerAdContent(@NonNull PAGBannerAd ad) {
        this.ad = ad;
    }

    @NonNull
    @Override
    public View createView(@NonNull MediationBannerAdRequest request, @NonNull MediationAdListener listener) {
        // Registered before the view is handed out, so the banner's first impression or click
        // reaches the relays.
        ad.setAdInteractionListener(this);
        View view = ad.getBannerView();
        // The layout comes from the mediation request, so the banner fits the size the request
        // sets.
        view.setLayoutParams(request.createAdLayout());
        return view;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs after the base class's destroy, and then releases the Pangle banner itself.
        ad.destroy();
    }
}
