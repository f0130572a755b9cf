/*
 * Connects the mediation framework to the Dravivan and VallaNia SDKs. It reports versions and
 * readiness, builds bidding tokens, starts the SDK, passes privacy flags on, and creates a loader
 * for each ad format. initAds checks the app id, applies privacy, then calls DravivanAds.init with
 * this object as the InitCallback. The SDK later answers through onSuccess or onError, and both
 * complete the request returned by getInitRequest(). One shared extras map goes into the init
 * configuration and into the loaders this class creates.
 */
package com.velvovik.adapters;

import com.velvovik.adapters.dravivan.DravivanBannerAd;
import com.velvovik.adapters.dravivan.DravivanErrorMapper;
import com.velvovik.adapters.dravivan.DravivanInterstitialAd;
import com.velvovik.adapters.dravivan.DravivanNativeAdLoader;
import com.velvovik.adapters.dravivan.DravivanRewardedAd;
import com.velvovik.mediation.MediationUserPrivacy;
import com.velvovik.mediation.core.MediationAdLoader;
import com.velvovik.mediation.core.MediationAdSignalRequest;
import com.velvovik.mediation.core.MediationAdapterBase;
import com.velvovik.mediation.core.MediationBannerAdRequest;
import com.velvovik.mediation.core.MediationInitAdRequest;
import com.velvovik.mediation.core.MediationInterstitialAdRequest;
import com.velvovik.mediation.core.MediationNativeAdRequest;
import com.velvovik.mediation.core.MediationRewardedAdRequest;
import com.cleversolutions.ads.AdError;
import com.dravivan.sdk.InitConfiguration;
import com.dravivan.sdk.core.InitCallback;
import com.dravivan.sdk.core.DravivanAds;
import com.vallania.sdk.base.common.VallaNiaAds;
import com.vallania.sdk.flow.components.AdActivity;
import com.vallania.sdk.flow.model.ComponentError;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

import kotlin.text.StringsKt;

public final class DravivanAdapter extends MediationAdapterBase implements InitCallback {

    /**
     * Fixed map holding a single "source" entry. The same instance is handed to the SDK
     * configuration and to each Dravivan loader built below.
     */
    private final Map localExtras = MapsKt.mapOf(TuplesKt.to("source", "cas.ai"));

    @Override
    public int supportBidding() {
        return 1071;
    }

    @Override
    @NotNull
    public String getAdapterVersion() {
        return "2.0.6.0";
    }

    @Override
    @NotNull
    public String getMinSDKVersion() {
        return "2.0.6.0";
    }

    @Override
    @NotNull
    public String getSDKVersion() {
        // The version is read from VallaNiaAds, not from DravivanAds.
        String sDKVersion = VallaNiaAds.getSDKVersion();
        return sDKVersion;
    }

    @Override
    public boolean isInitialized() {
        return VallaNiaAds.isSdkInitialized();
    }

    @Override
    public @NotNull Class<?> getActivityClass() {
        return AdActivity.class;
    }

    @Override
    public void collectSignals(@NotNull MediationAdSignalRequest request) {
        // The unit id must parse as a long. For example, "12345" passes, while "abc" or "" fails
        // with code 10 before any token is requested.
        if (StringsKt.toLongOrNull(request.getUnitId()) == null) {
            request.onFailure(new AdError(10, "Invalid AdUnit id"));
            return;
        }

        String token = VallaNiaAds.getBiddingToken(request.getUnitId(), request.getTimestamp());
        // A null token is still reported as success, as an empty string, not as a failure.
        if (token == null) token = "";
        request.onSuccess(token);
    }

    @Override
    public void initAds(@NotNull MediationInitAdRequest request) {
        String appId = request.requireAppID();
        // On null this returns without calling onFailure or DravivanAds.init.
        if (appId == null) {
            return;
        }
        // Only an id of exactly 64 characters is accepted, so a 63- or 65-character id fails with
        // code 10.
        if (appId.length() != 64) {
            request.onFailure(new AdError(10, "Invalid AppId"));
            return;
        }
        // Privacy flags are applied before DravivanAds.init, so the SDK starts with them already
        // set.
        onUserPrivacyChanged(request.getPrivacy());

        final InitConfiguration config = new InitConfiguration
                .Builder()
                .appKey(appId)
                .logEnable(request.isDebugLogsEnabled())
                .localExtra(localExtras)
                .build();

        // The activity passed here may be null. The outcome arrives later through the onSuccess or
        // onError callbacks on this object.
        DravivanAds.init(request.getContextService().getActivityOrNull(), config, this);
    }

    @Override
    public void onUserPrivacyChanged(@NotNull MediationUserPrivacy privacy) {
        // Each flag is forwarded only when it is known, so a null leaves the SDK's current setting
        // unchanged.
        Boolean consent = privacy.hasConsent(27);
        if (consent != null) {
            DravivanAds.setGDPRConsent(consent);
        }

        Boolean optOutUS = privacy.isOptOutSaleUS();
        if (optOutUS != null) {
            DravivanAds.setDoNotSell(optOutUS);
        }

        Boolean coppa = privacy.isAppliesCOPPA();
        if (coppa != null) {
            // The context comes from getInitRequest(), so this step depends on an init request
            // being present. COPPA true is sent as 1 and false as 0.
            DravivanAds.setCoppa(getInitRequest().getContext(), coppa ? 1 : 0);
        }
    }

    @Override
    public void onSuccess() {
        getInitRequest().onSuccess();
    }

    @Override
    public void onError(@NotNull ComponentError error) {
        // The SDK's ComponentError is turned into the framework's AdError by DravivanErrorMapper
        // before the init request fails.
        getInitRequest().onFailure(DravivanErrorMapper.toAdError(error));
    }


    /**
     * Each loader gets its request plus the shared extras and handles loading on its own.
     */
    @Override
    public @NotNull MediationAdLoader loadAd(@NotNull MediationInterstitialAdRequest request) {
        return new DravivanInterstitialAd(request, localExtras);
    }

    @Override
    public @NotNull MediationAdLoader loadAd(@NotNull MediationRewardedAdRequest request) {
        return new DravivanRewardedAd(request, localExtras);
    }

    @Override
    public @NotNull MediationAdLoader loadAd(@NotNull MediationNativeAdRequest request) {
        return new DravivanNativeAdLoader(request, localExtras);
    }

    @Override
    public @Nullable MediationAdLoader loadAd(@NotNull MediationBannerAdRequest request)
            throws JSONException {
        // Banner heights under 50 go to the base implementation, which may return null. Heights of
        // 50 and above get a DravivanBannerAd.
        if (request.getAdSize().getHeight() < 50) {
            return super.loadAd(request);
        }
        return new DravivanBannerAd(request, localExtras);
    }

}
