/*
 * Connects a Google Mobile Ads mediation load to the internal mediation loader. loadAd parses a
 * floor from the "label" server parameter, stores Google's load callback and starts an ad unit
 * request with this object as its callback, so results come back through onAdLoadSuccess and
 * onAdLoadFailure. A loaded bid first loads its content, which returns to onAdLoadSuccess, while a
 * content ad is wrapped in a GoogleAdBridge and handed to Google on the main thread. One
 * ReentrantLock guards the shared fields, and the stored callback is read and cleared under it
 * before being invoked outside it. claimAd lets a caller take the wrapped ad or release a held
 * one.
 */
package com.velvovik.adapters.google.core;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.velvovik.adapters.google.wrapper.GoogleAdBridge;
import com.velvovik.adapters.google.wrapper.GoogleNativeAdBridge;
import com.velvovik.mediation.DebugUnitKt;
import com.velvovik.mediation.api.MediationAdFactory;
import com.velvovik.mediation.api.MediationAdLoadCallback;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.MediationAdBid;
import com.velvovik.mediation.core.MediationAdContentRequest;
import com.velvovik.mediation.core.MediationAdLoader;
import com.velvovik.mediation.core.MediationAdUnitRequest;
import com.velvovik.mediation.core.MediationBannerAd;
import com.velvovik.mediation.core.MediationMutableAdUnitRequest;
import com.velvovik.sdk.AdFormat;
import com.velvovik.sdk.base.CASHandler;
import com.cleversolutions.ads.AdSize;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;

import java.io.Serializable;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class BridgeAdLoader implements MediationAdLoadCallback, Serializable {

    private final int instanceId;

    private final AdFormat format;
    /**
     * When non-null, applied to each new ad unit request built in loadAd.
     */
    private AdSize adSize;
    private final ReentrantLock lock;

    /**
     * Request in flight. When non-null, loadAd resumes it instead of building a new one.
     */
    private MediationAdUnitRequest adUnitRequest;
    private MediationAdLoader adLoader;

    /**
     * Set from the "label" server parameter on each successful loadAd; it is the floor that
     * onAdLoadSuccess checks against the loaded CPM.
     */
    private Double floor;
    /**
     * Never cleared here, so once set, every later loadAd that finds no wrapped ad fails at once
     * with this error.
     */
    private AdError loadError;

    /**
     * Loaded ad not yet handed off; it stays here when delivery is refused, so claimAd can still
     * release it.
     */
    private MediationAd ad;
    /**
     * Once set, loadAd refuses further loads and claimAd returns it.
     */
    private GoogleAdBridge wrapperAd;

    /**
     * Google callback of the current loadAd; null once a result has been taken for delivery.
     */
    private com.google.android.gms.ads.mediation.MediationAdLoadCallback loadCallback;

    public BridgeAdLoader(int instanceId, AdFormat format, AdSize adSize) {
        this.instanceId = instanceId;
        this.format = format;
        this.adSize = adSize;
        this.lock = new ReentrantLock();
    }

    public final int getInstanceId() {
        return instanceId;
    }

    @Override
    public String getLogTag() {
        return format.getLabel() + " > Bridge";
    }

    @Override
    public void onAdLoadBegin(MediationAdUnitRequest request, MediationAdLoader loader) {
        adLoader = loader;
    }

    @Override
    public void onAdLoadFailure(MediationAdUnitRequest request, com.cleversolutions.ads.AdError error) {
        // Keeps the internal error's code and message under the "com.velvovik" domain for Google.
        AdError loadError = new AdError(
                error.getCode(),
                error.getMessage(),
                "com.velvovik"
        );

        // The fields are reset whether or not the lock was obtained; unlock runs only if tryLock
        // succeeded.
        boolean lockUnlock = this.lock.tryLock();

        this.loadError = loadError;
        this.adUnitRequest = null;
        this.adLoader = null;
        // The callback is taken and cleared before being invoked, so this failure is not delivered
        // to it again.
        com.google.android.gms.ads.mediation.MediationAdLoadCallback loadCallback = this.loadCallback;
        this.loadCallback = null;
        if (lockUnlock)
            this.lock.unlock();

        if (loadCallback != null)
            loadCallback.onFailure(loadError);
    }

    @Override
    public void onAdLoadSuccess(MediationAdUnitRequest request, MediationAd mediationAd) {
        this.lock.lock();
        this.adLoader = null;
        // Stored first so that if no callback is waiting, a later loadAd sees the still-set
        // adUnitRequest and replays this ad.
        this.ad = mediationAd;

        com.google.android.gms.ads.mediation.MediationAdLoadCallback loadCallback = this.loadCallback;
        if (loadCallback == null) {
            this.lock.unlock();
            if (MediationAdFactory.INSTANCE.isDevLogsEnabled()) {
                DebugUnitKt.debug(this, "(D) Ad loaded but load callback is null", Log.WARN);
            }
            return;
        }
        Double floor = this.floor;
        // Without a floor the ad is not delivered; the callback gets the tracker's internal error
        // and the ad stays held in `ad`.
        if (floor == null) {
            this.loadCallback = null;
            this.lock.unlock();
            loadCallback.onFailure(GoogleAdTracker.instance.getInternalError());
            return;
        } else if (floor > 0.011 && mediationAd.getCostPerMille() < (floor - 0.005)) {
            this.loadCallback = null;
            this.lock.unlock();
            if (MediationAdFactory.INSTANCE.isDevLogsEnabled()) {
                DebugUnitKt.debug(this, "(D) Skip load ad bellow floor: " + floor, Log.VERBOSE);
            }
            loadCallback.onFailure(GoogleAdTracker.instance.getInternalError());
            return;
        }

        // The bid leaves `ad`, and a content request built from it becomes adUnitRequest. The
        // callback stays stored so the content result, which returns to this object, can be
        // delivered.
        if (mediationAd instanceof MediationAdBid) {
            this.ad = null;
            if (MediationAdFactory.INSTANCE.isDevLogsEnabled()) {
                DebugUnitKt.debug(this, "(D) Select loaded bid and try load ad content", Log.DEBUG);
            }
            MediationAdContentRequest contentRequest = MediationAdFactory.INSTANCE.buildRequest((MediationAdBid) mediationAd, this, request);
            adUnitRequest = contentRequest;
            this.lock.unlock();

            try {
                ((MediationAdBid) mediationAd).loadAdContent(contentRequest, 0.001, 0);
            } catch (Throwable throwable) {
                DebugUnitKt.debug(this, "Load ad content failed " + Log.getStackTraceString(throwable), Log.WARN);
                // If starting the content load throws, the request and callback are dropped and
                // Google gets the internal error.
                this.adUnitRequest = null;
                this.loadCallback = null;
                loadCallback.onFailure(GoogleAdTracker.instance.getInternalError());
            }

        } else {
            // The wrapper listens to the ad's events. Clearing all load state while setting
            // wrapperAd makes later loadAd calls fail and claimAd return this wrapper.
            GoogleAdBridge wrapperAd = new GoogleAdBridge(this.format, mediationAd);
            mediationAd.setListener(wrapperAd);
            this.wrapperAd = wrapperAd;
            this.loadCallback = null;
            this.ad = null;
            this.adUnitRequest = null;
            this.lock.unlock();

            // Delivery is posted to the main thread with the callback captured here, since the
            // field is already null.
            CASHandler.INSTANCE.main(() -> onAdContentLoaded(request, wrapperAd, loadCallback));
        }
    }

    /**
     * Google's onSuccess return value is cast to MediationAdCallback and given to the wrapper. Ad
     * view formats first build and attach the banner view, and native requests are wrapped in
     * GoogleNativeAdBridge with the request context. If anything throws, Google gets the internal
     * error and the ad is destroyed, while the wrapperAd field stays set.
     */
    private void onAdContentLoaded(
            MediationAdUnitRequest request,
            GoogleAdBridge wrapperAd,
            com.google.android.gms.ads.mediation.MediationAdLoadCallback loadCallback
    ) {
        if (MediationAdFactory.INSTANCE.isDevLogsEnabled()) {
            MediationAd mediationAd = wrapperAd.getMediationAd();
            if (DebugUnitKt.isDebugLogEnabled(this, Log.DEBUG)) {
                DebugUnitKt.debug(this, mediationAd.getSourceName() + ": (D) Loaded ad content", Log.DEBUG);
            }
        }
        try {
            if (format.isAdView()) {
                MediationAd mediationAd = wrapperAd.getMediationAd();
                View adView = ((MediationBannerAd) mediationAd).createView(
                        request.forBannerAd(),
                        wrapperAd
                );
                // The view is forced visible before Google receives it.
                if (adView.getVisibility() != View.VISIBLE) {
                    adView.setVisibility(View.VISIBLE);
                }
                wrapperAd.setView(adView);
                MediationAdCallback adCallback = (MediationAdCallback) loadCallback.onSuccess(wrapperAd);
                wrapperAd.setCallback(adCallback);
            } else if (request.getFormat() == AdFormat.NATIVE) {
                MediationAdCallback adCallback = (MediationAdCallback) loadCallback.onSuccess(
                        new GoogleNativeAdBridge(request.getContext(), wrapperAd));
                wrapperAd.setCallback(adCallback);
            } else {
                MediationAdCallback adCallback = (MediationAdCallback) loadCallback.onSuccess(wrapperAd);
                wrapperAd.setCallback(adCallback);
            }

        } catch (Throwable throwable) {
            MediationAd mediationAd = wrapperAd.getMediationAd();
            if (DebugUnitKt.isDebugLogEnabled(this, Log.ERROR)) {
                DebugUnitKt.debug(this, mediationAd.getSourceName() + ": Create ad wrapper failed "
                        + Log.getStackTraceString(throwable), Log.ERROR);
            }
            loadCallback.onFailure(GoogleAdTracker.instance.getInternalError());
            wrapperAd.getMediationAd().destroy();
        }
    }

    /**
     * Starts or resumes loading an ad for the Google mediation request.
     *
     * @param configuration Configuration used to load an ad.
     * @param loadCallback  Callback used for load events.
     */
    public final void loadAd(
            MediationAdConfiguration configuration,
            com.google.android.gms.ads.mediation.MediationAdLoadCallback loadCallback
    ) {
        // Checks run in order: an already-wrapped ad, then a stored load error, then the floor;
        // each returns a failure without starting a load.
        this.lock.lock();
        if (this.wrapperAd != null) {
            this.lock.unlock();
            if (MediationAdFactory.INSTANCE.isDevLogsEnabled()) {
                DebugUnitKt.debug(this, "(D) Skip load with ad already applied in bridge", Log.DEBUG);
            }
            loadCallback.onFailure(GoogleAdTracker.instance.getInternalError());
            return;
        }

        AdError loadError = this.loadError;
        if (loadError != null) {
            this.lock.unlock();
            loadCallback.onFailure(loadError);
            return;
        }

        Bundle serverParameters = configuration.getServerParameters();
        String label = serverParameters.getString("label");

        // Example: label "1.25" or "1,25" gives 1.25. A missing or unparsable label fails with
        // code 10 and stores nothing.
        Double floor = parseFloor(label);
        if (floor == null) {
            this.lock.unlock();
            if (MediationAdFactory.INSTANCE.isDevLogsEnabled()) {
                DebugUnitKt.debug(this, "(D) Skip load with invalid floor: " + label, Log.DEBUG);
            }
            loadCallback.onFailure(
                    new AdError(
                            10,
                            "Invalid floor: " + label,
                            "com.velvovik"
                    )
            );
            return;
        }
        this.floor = floor;

        // Stored before branching so that both a new request and a resumed one can deliver to it.
        this.loadCallback = loadCallback;

        MediationAdUnitRequest pendingRequest = this.adUnitRequest;
        if (pendingRequest == null) {
            MediationMutableAdUnitRequest adUnitRequest = null;
            try {
                // If building throws, the lock is released and the stored callback gets the
                // internal error.
                adUnitRequest = MediationAdFactory.INSTANCE.buildRequest(this.format);

            } catch (Throwable e) {
                this.lock.unlock();
                com.google.android.gms.ads.mediation.MediationAdLoadCallback currentCallback = this.loadCallback;
                if (currentCallback != null) {
                    currentCallback.onFailure(GoogleAdTracker.instance.getInternalError());
                }
                return;
            }
            this.lock.unlock();
            // Assigned after unlock, so the request is already visible to result callbacks by the
            // time it starts below.
            this.adUnitRequest = adUnitRequest;

            if (MediationAdFactory.INSTANCE.isDevLogsEnabled()) {
                Log.v("", "" + GoogleAdTracker.instance.bundleToJson(configuration.getServerParameters()));
            }

            try {
                // A "parameter" JSON whose with_waterfall is not 1 sets bid-only mode. A missing
                // key counts as 1, and a parse error is only logged, so the load continues.
                String parameter = configuration.getServerParameters().getString("parameter");
                if (parameter != null && new JSONObject(parameter).optInt("with_waterfall", 1) != 1) {
                    adUnitRequest.setParameter("cas_mediation_bid_only", Boolean.TRUE);
                }
            } catch (Throwable e) {
                Log.e("", "Parse parameters failed", e);
            }

            AdSize adSize = this.adSize;
            if (adSize != null) {
                adUnitRequest.setAdSize(adSize);
            }
            if (configuration instanceof MediationNativeAdConfiguration) {
                GoogleAdTracker.instance.applyNativeOptions(
                        adUnitRequest,
                        (MediationNativeAdConfiguration) configuration
                );
            }
            adUnitRequest.setSourceId(33);
            // Results arrive through onAdLoadBegin, onAdLoadSuccess and onAdLoadFailure of this
            // object.
            adUnitRequest.initAndLoadAd(this);
            return;
        }

        // When a request is already in flight, an ad that loaded before any callback was waiting
        // is replayed now. If none has loaded yet, the stored callback receives the result when it
        // arrives.
        MediationAd mediationAd = this.ad;
        this.lock.unlock();
        if (mediationAd == null)
            return;

        onAdLoadSuccess(pendingRequest, mediationAd);
    }

    /**
     * Returns the wrapper if one exists, and repeated calls return the same one. Otherwise a held
     * bid gets noticeLoss with the floor, or 0.0, and adapterUID, and any other held ad is
     * destroyed; both cases return null. AssertionError from noticeLoss is rethrown, and other
     * throwables are only logged.
     */
    public final GoogleAdBridge claimAd(int adapterUID) {
        this.lock.lock();
        GoogleAdBridge wrapperAd = this.wrapperAd;
        if (wrapperAd != null) {
            this.lock.unlock();
            if (MediationAdFactory.INSTANCE.isDevLogsEnabled()) {
                Log.i("", "(D) Core adapter applied ad to GAD");
            }
            return wrapperAd;
        }

        MediationAd mediationAd = this.ad;
        if (mediationAd == null) {
            this.lock.unlock();
            // Read after unlock; used only to choose the log message.
            AdError loadError = this.loadError;
            if (loadError != null) {
                Log.d("", "Core adapter load error: " + loadError.getMessage());
            } else {
                Log.d("", "Core adapter not loading");
            }
            return null;
        }
        if (mediationAd instanceof MediationAdBid) {
            this.ad = null;
            this.lock.unlock();

            try {
                Double floor = this.floor;
                double bestPrice = floor != null ? floor : 0.0;
                ((MediationAdBid) mediationAd).noticeLoss(
                        102,
                        bestPrice,
                        adapterUID
                );
            } catch (AssertionError e) {
                throw e;
            } catch (Throwable e) {
                DebugUnitKt.debug(this, "Notice loss " + Log.getStackTraceString(e), Log.ERROR);
            }
        } else {
            this.ad = null;
            this.lock.unlock();

            try {
                mediationAd.destroy();
            } catch (Throwable e) {
                Log.w("", "Destroy ad failed", e);
            }
        }

        if (MediationAdFactory.INSTANCE.isDevLogsEnabled()) {
            Log.d("", "(D) Core adapter loss in GAD");
        }

        return null;
    }

    /**
     * A plain parse is tried first, then a retry with commas turned into dots, so "0,75" gives
     * 0.75. Null or still-unparsable input returns null.
     */
    private Double parseFloor(String value) {
        if (value == null)
            return null;

        double floorCPM;
        try {
            floorCPM = Double.parseDouble(value);
        } catch (Throwable throwable) {
            try {
                floorCPM = Double.parseDouble(StringsKt.replace(value, ',', '.', false));
            } catch (Throwable ignored) {
                return null;
            }
        }

        return floorCPM;
    }

    public final double getAdjustedFloor() {
        if (floor != null) {
            // Example: floor 2.0 gives 1.5 and floor 0.3 gives 0.01. Without a floor the result is
            // 0.0.
            return Math.max(floor - 0.5, 0.01);
        }
        return 0.0;
    }
}
