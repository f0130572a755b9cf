/*
 * Runs one Pangle client-bidding round for a mediation bid request. A load callback ends in
 * processBid. It either answers the bid with the price Pangle attaches to the ad or, when the
 * request already carries a bid response, delivers the ad at the floor. After a won auction,
 * loadAdContent reports the win price to Pangle and wraps the held ad in the content class for its
 * format; after a loss, noticeLoss reports the winner and reason instead. bidRequest is used once,
 * and bidClient holds the ad between bid and outcome.
 */
package com.velvovik.adapters.pangle;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.PAGLoadListener;
import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.velvovik.mediation.core.MediationAdBase;
import com.velvovik.mediation.core.MediationAdBid;
import com.velvovik.mediation.core.MediationAdBidRequest;
import com.velvovik.mediation.core.MediationAdContentRequest;
import com.velvovik.mediation.core.MediationAdUnitRequest;
import com.cleversolutions.ads.AdError;
import com.cleversolutions.ads.AdNetwork;

import java.util.Locale;

public abstract class PangleBiddingAd extends MediationAdBase implements PAGLoadListener, MediationAdBid {

    /**
     * Cleared on the first load or error callback, so each request is answered at most once.
     */
    private MediationAdBidRequest bidRequest;
    /**
     * Set only after a priced bid succeeds and cleared by destroy; isExpired and the win and loss
     * reporting all depend on it.
     */
    private PangleAd bidClient;

    public PangleBiddingAd(MediationAdBidRequest request) {
        this.bidRequest = request;
    }

    @Override
    public final String getBidResponse() {
        return "Not used";
    }

    @Override
    public final void loadAdContent(@NonNull MediationAdContentRequest contentRequest, double cpm, int secondsToExpire) {
        PangleAd pagClient = this.bidClient;
        if (pagClient == null) {
            contentRequest.onFailure(new AdError(0, "Bid client is null"));
            return;
        }
        ((PAGClientBidding) pagClient).win(cpm);
        deliverAd(contentRequest, pagClient);
    }

    @Override
    public final void noticeLoss(int lossReason, double winnerCpm, int winnerNetworkCode) {
        PangleAd pagClient = this.bidClient;
        if (pagClient == null) {
            Log.e("CAS.AI", "Bigo Bid client is null");
            return;
        }

        String competitiveWin;
        // Some networks get fixed lowercase names; for example, code 5 sends "applovin". Other
        // codes use the network display name lowercased with Locale.ENGLISH, so the device locale
        // cannot change the letters.
        switch (winnerNetworkCode) {
            case 0: {
                competitiveWin = "admob";
                break;
            }
            case 5: {
                competitiveWin = "applovin";
                break;
            }
            case 9: {
                competitiveWin = "fan";
                break;
            }
            case 14: {
                competitiveWin = "is";
                break;
            }
            default: {
                competitiveWin = AdNetwork.getDisplayName(winnerNetworkCode).toLowerCase(Locale.ENGLISH);
                break;
            }
        }

        String reason;
        // Loss reasons 100 and 2 pass through as text, 102 and 103 both become "102", and anything
        // else, such as 0, is sent as "1".
        switch (lossReason) {
            case 100: {
                reason = "100";
                break;
            }
            case 2: {
                reason = "2";
                break;
            }
            case 102:
            case 103: {
                reason = "102";
                break;
            }
            default: {
                reason = "1";
                break;
            }
        }
        ((PAGClientBidding) pagClient).loss(winnerCpm, reason, competitiveWin);
    }

    @Override
    public void onAdLoaded(Object ad) {
        processBid((PangleAd) ad);
    }

    @Override
    public final void onError(int code, String message) {
        PangleAdHelper.failRequest(bidRequest, code, message);
        bidRequest = null;
    }

    public final void processBid(PangleAd bid) {
        MediationAdBidRequest request = bidRequest;
        // Returning early ignores a callback after the request was answered. Nulling it before any
        // outcome keeps a later onError from failing it again.
        if (request == null) return;
        bidRequest = null;

        if (bid == null) {
            request.onFailure(AdError.NO_FILL);
            return;
        }

        PangleAdHelper.validateAd(request, bid);

        // When the request already holds a bid response, the ad is delivered at once, priced at
        // the floor, without storing bidClient.
        if (request.getBidResponse() != null) {
            setCostPerMille(request.getFloor());
            setRevenuePrecision(1);
            deliverAd(request, bid);
            return;
        }

        // A numeric "price" extra, for example Integer 3, gives a CPM of 3.0. A missing or
        // non-numeric value makes the request fail as not a bidding placement.
        Object price = bid.getExtraInfo("price");
        Double revenue = price instanceof Number ? ((Number) price).doubleValue() : null;
        if (revenue != null) {
            setCostPerMille(revenue);
            setRevenuePrecision(1);
            bidClient = bid;
            Object tagId = bid.getExtraInfo("tag_id");
            setCreativeId(tagId != null ? tagId.toString() : null);
            request.onSuccess(this);
        } else {
            request.onFailure(new AdError(10, "Not bidding placement"));
        }
    }

    /**
     * Copies the creative id, revenue precision and CPM from this bid onto a content object chosen
     * by the ad's runtime type. It then hands that object to the banner, screen or native side of
     * the request; interstitial, rewarded and app-open ads all go to the screen side.
     */
    private void deliverAd(MediationAdUnitRequest request, PangleAd pagAd) {
        if (pagAd instanceof PAGBannerAd) {
            PangleBannerAdContent ad = new PangleBannerAdContent((PAGBannerAd) pagAd);
            ad.setCreativeId(getCreativeId());
            ad.setRevenuePrecision(getRevenuePrecision());
            ad.setCostPerMille(getCostPerMille());
            request.forBannerAd().onSuccess(ad);
            return;
        }

        if (pagAd instanceof PAGInterstitialAd) {
            PangleInterstitialAdContent ad = new PangleInterstitialAdContent((PAGInterstitialAd) pagAd);
            ad.setCreativeId(getCreativeId());
            ad.setRevenuePrecision(getRevenuePrecision());
            ad.setCostPerMille(getCostPerMille());
            request.forScreenAd().onSuccess(ad);
            return;
        }

        if (pagAd instanceof PAGRewardedAd) {
            PangleRewardedAdContent ad = new PangleRewardedAdContent((PAGRewardedAd) pagAd);
            ad.setCreativeId(getCreativeId());
            ad.setRevenuePrecision(getRevenuePrecision());
            ad.setCostPerMille(getCostPerMille());
            request.forScreenAd().onSuccess(ad);
            return;
        }

        if (pagAd instanceof PAGAppOpenAd) {
            PangleAppOpenAdContent ad = new PangleAppOpenAdContent((PAGAppOpenAd) pagAd);
            ad.setCreativeId(getCreativeId());
            ad.setRevenuePrecision(getRevenuePrecision());
            ad.setCostPerMille(getCostPerMille());
            request.forScreenAd().onSuccess(ad);
            return;
        }

        if (pagAd instanceof PAGNativeAd) {
            PangleNativeAdContent ad = new PangleNativeAdContent((PAGNativeAd) pagAd);
            ad.setCreativeId(getCreativeId());
            ad.setRevenuePrecision(getRevenuePrecision());
            ad.setCostPerMille(getCostPerMille());
            request.forNativeAd().onSuccess(ad);
            return;
        }

        // Any other PangleAd subtype fails the request with code 10 and the class name.
        request.onFailure(new AdError(10, "Loaded not supported ad type " + pagAd.getClass()));
    }

    @Override
    public final boolean isExpired() {
        // Treated as expired until a priced bid stores bidClient, and again after destroy clears
        // it.
        return super.isExpired() || bidClient == null;
    }

    @Override
    public void destroy() {
        super.destroy();
        bidClient = null;
    }
}
