/*
 * Loads one SDK ad for a mediation unit request and supports both a bidding flow and a direct
 * flow. For a bid request, onAdLoaded keeps the ad, takes its price from the bid and answers with
 * this loader as the bid. The mediation layer then calls loadAdContent on a win or noticeLoss on a
 * loss, and whichever comes first consumes the held ad. For a plain request, the ad is wrapped in
 * TalmevexAdWrapper and delivered at once.
 */
package com.velvovik.adapters.talmevex;

import com.velvovik.mediation.core.MediationAdBase;
import com.velvovik.mediation.core.MediationAdBid;
import com.velvovik.mediation.core.MediationAdBidRequest;
import com.velvovik.mediation.core.MediationAdContentRequest;
import com.velvovik.mediation.core.MediationAdLoader;
import com.velvovik.mediation.core.MediationAdRequest;
import com.velvovik.mediation.core.MediationAdUnitRequest;
import com.cleversolutions.ads.AdError;
import com.cleversolutions.ads.AdNetwork;
import com.cleversolutions.ads.AdSize;
import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.AdBid;
import com.talmevex.adsdk.api.AdLoadCallback;
import com.talmevex.adsdk.api.banner.BannerAd;

public final class TalmevexBidLoader extends MediationAdBase
        implements MediationAdBid, MediationAdLoader, AdLoadCallback {

    /**
     * Non-null only until the first load callback; after that, onAdLoaded and onError do nothing.
     */
    private MediationAdUnitRequest adRequest;

    /**
     * Holds the ad between a successful bid and the win or loss notice; null once it is consumed
     * or destroyed.
     */
    private Ad loadedAd;

    public TalmevexBidLoader(MediationAdUnitRequest adRequest) {
        this.adRequest = adRequest;
    }

    /**
     * Copies this loader's unit id, creative id, price and precision onto the wrapper. It then
     * picks the banner or screen callback by the ad's runtime type.
     */
    private void notifyLoaded(Ad ad, MediationAdUnitRequest request) {
        TalmevexAdWrapper preparedAd = new TalmevexAdWrapper(ad);
        preparedAd.setUnitId(getUnitId());
        preparedAd.setCreativeId(getCreativeId());
        preparedAd.setCostPerMille(getCostPerMille());
        preparedAd.setRevenuePrecision(getRevenuePrecision());
        if (ad instanceof BannerAd) {
            request.forBannerAd().onSuccess(preparedAd);
        } else {
            request.forScreenAd().onSuccess(preparedAd);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        Ad ad = loadedAd;
        if (ad != null) {
            ad.destroy();
        }
        loadedAd = null;
    }

    @Override
    public String getBidResponse() {
        return "Not used";
    }

    @Override
    public boolean isExpired() {
        return super.isExpired() || (loadedAd != null && loadedAd.hasExpired());
    }

    @Override
    public void loadAdContent(MediationAdContentRequest request, double cpmFloor,
            int adSourceId) {
        Ad ad = loadedAd;
        if (ad == null) {
            request.onFailure(new AdError("Ad or bid not found"));
            return;
        }
        // Cleared before delivery, so a later noticeLoss or destroy cannot release the ad the
        // wrapper now owns.
        loadedAd = null;

        AdBid bid = ad.getBid();
        if (bid != null) {
            bid.notifyWin(cpmFloor, AdNetwork.getDisplayName(adSourceId));
        }
        notifyLoaded(ad, request);
    }

    @Override
    public void noticeLoss(int reason, double cpmFloor, int bestAdSourceId) {
        Ad ad = loadedAd;
        if (ad == null) return;
        loadedAd = null;
        AdBid bid = ad.getBid();
        if (bid != null) {
            bid.notifyLoss(cpmFloor, AdNetwork.getDisplayName(bestAdSourceId), reason);
        }
        // The losing ad is destroyed here because nothing else refers to it once the field is
        // cleared.
        ad.destroy();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        MediationAdUnitRequest request = adRequest;
        if (request == null) return;
        adRequest = null;

        String creativeId = ad.getCreativeId();
        setCreativeId(creativeId);
        setUnitId(request.getUnitId());

        if (ad instanceof BannerAd) {
            AdSize containerSize = request.forBannerAd().getAdSize();
            int adWidth = ((BannerAd) ad).getWidth();
            int adHeight = ((BannerAd) ad).getHeight();
            // The load fails if either dimension exceeds the requested container. For example, a
            // 320x100 banner in a 320x50 container fails on height.
            if (adWidth > containerSize.getWidth()
                    || adHeight > containerSize.getHeight()) {
                request.onFailure(new AdError(10,
                        "Loaded invalid ad size: " + adWidth + ", " + adHeight));
                // Stored only so that destroy releases it. The swallowed Throwable keeps a failing
                // teardown from escaping the SDK callback.
                loadedAd = ad;
                try {
                    destroy();
                } catch (Throwable ignored) {
                }
                return;
            }
        }

        if (request instanceof MediationAdBidRequest) {
            AdBid bid = ad.getBid();
            // A bid request requires the loaded ad to carry a bid; without one the load fails.
            if (bid == null) {
                request.onFailure(new AdError(10, "Not bid ad unit"));
                return;
            }

            setCostPerMille(bid.getBiddingPrice());
            setRevenuePrecision(1);

            loadedAd = ad;
            ((MediationAdBidRequest) request).onSuccess(this);
        } else {
            // Loaded without Bidding
            setCostPerMille(request.getFloor());
            // On this path the price is the request floor rather than a bid price, and precision
            // is 2, against 1 on the bid path.
            setRevenuePrecision(2);

            loadedAd = null;
            notifyLoaded(ad, request);
        }
    }

    @Override
    public void onError(com.talmevex.adsdk.api.AdError e) {
        MediationAdRequest request = adRequest;
        if (request != null) {
            request.onFailure(TalmevexErrorMapper.toAdError(e));
        }
        adRequest = null;
    }
}
