/*
 * Stand-in for the Google Mobile Ads SDK's ad service and mediation (com.google.android.gms.ads is
 * not served; an ad service is not rebuilt). The run gives the answer for each ad unit: a mediated
 * network ({"adapter": class name, "label": its floor, "parameter": its settings}), whose adapter
 * the load then runs with the request's extras for it, as the SDK's mediation would; or the SDK's
 * own ad ({"text", "valueMicros", "precision"}), shown as text over the activity. A unit without
 * an answer has no fill.
 */
package stubs.google;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class GoogleAds {
    public static final String DOMAIN = "com.google.android.gms.ads";

    /** The answer of each ad unit id, from the run. */
    public static final Map<String, JSONObject> responses = new ConcurrentHashMap<>();

    private static final AtomicInteger loads = new AtomicInteger();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private GoogleAds() {
    }

    /** Loads the ad of the unit into the ad; the callback hears on the main thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends FullScreenAd> void load(Context context, String adUnitId, AdRequest request,
                                                     T ad, AdLoadCallback<T> callback) {
        JSONObject answer = responses.get(adUnitId);
        ad.answer = answer;
        if (answer == null) {
            main.post(() -> callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", DOMAIN, null)));
            return;
        }
        String responseId = adUnitId + "-" + loads.incrementAndGet();
        String adapterName = answer.optString("adapter", null);
        if (adapterName == null) {
            ad.responseInfo = new ResponseInfo(responseId, null, null);
            main.post(() -> callback.onAdLoaded(ad));
            return;
        }
        Bundle server = new Bundle();
        server.putString("label", answer.optString("label"));
        if (answer.has("parameter")) server.putString("parameter", answer.optString("parameter"));
        MediationAdLoadCallback mediation = new MediationAdLoadCallback<Object, Object>() {
            @Override
            public Object onSuccess(Object mediationAd) {
                ad.mediatedAd = mediationAd;
                ad.responseInfo = new ResponseInfo(responseId, adapterName, new AdapterResponseInfo(server));
                main.post(() -> callback.onAdLoaded(ad));
                return ad;
            }

            @Override
            public void onFailure(AdError error) {
                main.post(() -> callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_MEDIATION_NO_FILL,
                        "No fill from mediation.", DOMAIN, error)));
            }
        };
        try {
            Adapter adapter = (Adapter) Class.forName(adapterName).getDeclaredConstructor().newInstance();
            Bundle extras = request.getNetworkExtrasBundle(adapter.getClass());
            if (extras == null) extras = new Bundle();
            if (ad instanceof com.google.android.gms.ads.rewarded.RewardedAd) {
                adapter.loadRewardedAd(new MediationRewardedAdConfiguration(context, server, extras), mediation);
            } else if (ad instanceof com.google.android.gms.ads.appopen.AppOpenAd) {
                adapter.loadAppOpenAd(new MediationAppOpenAdConfiguration(context, server, extras), mediation);
            } else {
                adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(context, server, extras), mediation);
            }
        } catch (ReflectiveOperationException e) {
            mediation.onFailure(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, "Adapter not found: " + adapterName, DOMAIN));
        }
    }
}
