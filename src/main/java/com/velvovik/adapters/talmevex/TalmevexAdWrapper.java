/*
 * Wraps one already-loaded SDK ad so the mediation layer can present it either as a banner view or
 * as a full-screen ad. It forwards the SDK's click, open, display, close, reward and error
 * callbacks to the mediation listener. The wrapper registers itself as the SDK listener only when
 * the ad is presented, in createView or showScreen, not in the constructor. Each callback reads
 * the current listener and does nothing when none is set.
 */
package com.velvovik.adapters.talmevex;

import android.view.View;

import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.MediationAdBase;
import com.velvovik.mediation.core.MediationBannerAd;
import com.velvovik.mediation.core.MediationBannerAdRequest;
import com.velvovik.mediation.core.MediationScreenAd;
import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.api.AdListener;
import com.talmevex.adsdk.api.banner.BannerAd;
import com.talmevex.adsdk.api.interstitial.InstlAd;
import com.talmevex.adsdk.api.reward.RwdAd;
import com.talmevex.adsdk.api.reward.RwdAdListener;

public final class TalmevexAdWrapper extends MediationAdBase
        implements MediationScreenAd, MediationBannerAd, AdListener, RwdAdListener {

    private final Ad ad;

    public TalmevexAdWrapper(Ad ad) {
        this.ad = ad;
    }

    @Override
    public View createView(MediationBannerAdRequest request,
            MediationAdListener listener) {
        // The wrapped ad must be a banner here; any other ad type fails the cast with a
        // ClassCastException.
        BannerAd bannerAd = (BannerAd) ad;
        View view = bannerAd.adView();
        view.setLayoutParams(request.createAdLayout());
        ad.setAdListener(this);
        return view;
    }

    @Override
    public void destroy() {
        super.destroy();
        ad.destroy();
    }

    @Override
    public boolean isExpired() {
        // Expired if either the base state or the SDK ad reports it.
        return super.isExpired() || ad.hasExpired();
    }

    @Override
    public void onAdClicked() {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void onAdClosed() {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdDismissed(this);
        }
    }

    @Override
    public void onAdDisplayed() {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdImpression(this);
        }
    }

    @Override
    public void onAdError(AdError e) {
        // Any SDK error after presentation is reported as a show failure, with the code translated
        // by TalmevexErrorMapper.
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdFailedToShow(this, TalmevexErrorMapper.toAdError(e));
        }
    }

    @Override
    public void onAdOpened() {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdShowed(this);
        }
    }

    @Override
    public void onAdRewarded() {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onUserEarnedReward(this);
        }
    }

    @Override
    public void showScreen(MediationAdListener listener) {
        // Rewarded is tested before interstitial, so an ad matching both types goes through the
        // rewarded branch.
        if (ad instanceof RwdAd) {
            ((RwdAd) ad).setAdListener(this);
            ((RwdAd) ad).show();
        } else if (ad instanceof InstlAd) {
            ad.setAdListener(this);
            ((InstlAd) ad).show();
        } else {
            // This failure goes to the listener passed in, not to the stored one.
            listener.onAdFailedToShow(this,
                    new com.cleversolutions.ads.AdError("Loaded not screen ad"));
        }
    }
}
