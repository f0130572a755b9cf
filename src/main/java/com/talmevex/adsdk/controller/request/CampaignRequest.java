/*
 * Asks the server for a campaign for one ad placement, using the network timeout from AdConfig and
 * the campaign cache policy. The constructor copies the captured country values into the caller's
 * AdRequest info. addParams and buildParams add placement data to the body and to the signed
 * string. On success the ad is looked up by placement and log id and checked against the
 * placement's ad type. Every failure, local or remote, goes to callback.onResult together with the
 * placement.
 */
package com.talmevex.adsdk.controller.request;

import android.text.TextUtils;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.api.AdRequest;
import com.talmevex.adsdk.controller.config.AdConfig;
import com.talmevex.adsdk.api.config.AdLoaderConfig;
import com.talmevex.adsdk.api.core.AdInfo;
import com.talmevex.adsdk.base.common.DeviceInfo;
import com.talmevex.adsdk.base.common.cache.CachePolicy;
import com.talmevex.adsdk.base.common.utils.StringUtils;
import com.talmevex.adsdk.base.http.HttpException;
import com.talmevex.adsdk.base.http.policy.CachePolicies;
import com.talmevex.adsdk.base.http.request.Endpoint;
import com.talmevex.adsdk.controller.ResponseListener;
import com.talmevex.adsdk.controller.campaign.CampaignAd;

import java.util.Map;

import org.json.JSONObject;

public final class CampaignRequest extends ApiRequest {

    protected final AdRequest campaign;
    protected final AdConfig config;
    protected final AdLoaderConfig placement;
    protected final ResponseListener<AdRequest, AdInfo, AdLoaderConfig> callback;

    public CampaignRequest(@NotNull AdConfig config,
                           @NotNull DeviceInfo deviceInfo,
                           @NotNull AdRequest campaign,
                           @NotNull AdLoaderConfig placement,
                           @NotNull ResponseListener<AdRequest, AdInfo, AdLoaderConfig> callback) {
        super(deviceInfo, config.getNetTimeout());
        this.config = config;
        this.campaign = campaign;
        this.placement = placement;
        this.callback = callback;
        // This writes into the caller's AdRequest object, so its country fields are set as soon as
        // the request is constructed, before send.
        AdRequest.RequestInfo requestInfo = campaign.info;
        requestInfo.networkCountry = networkCountry;
        requestInfo.simCountry = simCountry;
        requestInfo.systemCountry = systemCountry;
    }

    private void reportError(int error, String msg) {
        if (callback == null) {
            return;
        }
        callback.onResult(getRequestId(), error, msg, placement);
    }

    @Override
    public final void addParams(@NotNull ParamWriter writer) {
        writer.put("pid", placement.getSlotId());
        writer.put("load_type", placement.getAdType());
        writer.put("requestid", campaign.info.requestId);
        // The base body's "country" is replaced with an empty string, because addParams runs after
        // the base fields are written.
        writer.put("country", "");
        Object mediation = campaign.getExtra("mediation");
        // Only a JSONObject extra is sent; a mediation extra of any other type is left out.
        if (mediation instanceof JSONObject) {
            writer.put("mediation", mediation);
        }
    }

    @Nullable @Override public final CachePolicy getCachePolicy() {
        return CachePolicies.campaignPolicy();
    }

    @NotNull @Override public final Endpoint getEndpoint() {
        return new Endpoint("https://api.sdk-host.example/mnt/sdk/campaign");
    }

    @NotNull public final AdRequest getCampaign() {
        return campaign;
    }

    @NotNull public final AdLoaderConfig getPlacement() {
        return placement;
    }

    @Override @NotNull public final StringBuilder buildParams(long timestamp, String nonce) {
        // Appends the slot id after the nonce. For example, "...,U,N" becomes "...,U,N,S1". A null
        // slot id gives a trailing comma.
        return super.buildParams(timestamp, nonce)
                .append(",")
                .append(StringUtils.nullToEmpty(placement.getSlotId()));
    }

    @Override
    public final void onSuccess(@NotNull String logId, @NotNull Map<String, Object> responseData) {
        if (callback == null) {
            return;
        }

        responseData.get("logid");
        // The ad is found by placement and the parser's log id, not read from responseData. A
        // missing ad is reported as 718.
        CampaignAd campaign = CampaignAd.lookup(placement, logId);
        if (campaign == null) {
            reportError(718, AdError.getMessage(718));
            return;
        }

        // An ad whose type differs from the placement's ad type is rejected with 709 rather than
        // delivered.
        if (campaign.getType() != placement.getAdType()) {
            reportError(709, AdError.getMessage(709));
            return;
        }

        // this.campaign is needed because the local CampaignAd variable shadows the AdRequest
        // field. The callback receives a one-element array.
        callback.onResponse(getRequestId(), this.campaign, new AdInfo[]{campaign});

    }

    @Override public final void onError(int code, String msg) {
        if (callback == null) {
            return;
        }

        StringBuilder error = new StringBuilder(msg);

        // Timeouts and unknown client-side codes are reported under the SDK's own error codes.
        if (HttpException.isTimeout(code)) {
            error.append("campaign api connection timeout,").append(code).append(",").append(msg);
            code = 706;
        } else if (!AdError.isServerErrorCode(code) && TextUtils.isEmpty(AdError.getMessage(code))) {
            error.append("request error,").append(code).append(",").append(msg);
            code = 714;
        }
        callback.onResult(getRequestId(), code, error.toString(), placement);
    }
}
