/*
 * Adapts one mediation ad so that Google Mobile Ads mediation can show it as a banner,
 * interstitial, rewarded or app-open ad, while the bridge also acts as that ad's
 * MediationAdListener. Google's show request enters through showAd, which registers the bridge on
 * the screen ad and asks it to show. The ad's events come back through the listener methods and
 * are forwarded to the Google callback through CASHandler.main. Expiry and show failures also go
 * to a weakly held listener. Until setCallback runs, forwarded events are dropped, and getView
 * throws until setView runs.
 */
package com.velvovik.adapters.google.wrapper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvovik.mediation.ContextService;
import com.velvovik.mediation.DebugUnitKt;
import com.velvovik.mediation.api.MediationAdFactory;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.MediationScreenAd;
import com.velvovik.sdk.AdFormat;
import com.velvovik.sdk.base.CASHandler;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;

import java.lang.ref.WeakReference;

@SuppressWarnings("FieldMayBeFinal")
public final class GoogleAdBridge implements MediationAdListener,
        MediationBannerAd, MediationInterstitialAd, MediationRewardedAd, MediationAppOpenAd {

    /**
     * The wrapped ad; destroyAd and showAd act on it.
     */
    private final MediationAd mediationAd;
    /**
     * Weakly held so the bridge does not keep that listener reachable; once it is cleared, no more
     * expiry or show-failure notices reach it.
     */
    private WeakReference listenerRef;
    private final AdFormat format;
    private View view;
    /**
     * Set by showAd from an Activity context and preferred by requireUIContext.
     */
    private Activity activity;

    /**
     * Google callback that receives forwarded events; while it is null, those events are dropped.
     */
    private MediationAdCallback callback;

    public GoogleAdBridge(@NonNull AdFormat format, @NonNull MediationAd mediationAd) {
        if (format == null) throw new NullPointerException("format");
        if (mediationAd == null) throw new NullPointerException("mediationAd");
        this.format = format;
        this.mediationAd = mediationAd;
    }

    public final void setCallback(MediationAdCallback callback) {
        this.callback = callback;
    }

    @NonNull
    public final MediationAd getMediationAd() {
        return mediationAd;
    }

    public final void setListenerRef(WeakReference listenerRef) {
        this.listenerRef = listenerRef;
    }

    public final void destroyAd() {
        mediationAd.destroy();
    }

    public final void setView(@NonNull View view) {
        this.view = view;
    }

    @Override
    @NonNull
    public ContextService getContextService() {
        // Shared factory context service, also used as the fallback activity source in
        // requireUIContext.
        return MediationAdFactory.INSTANCE.getContextService();
    }

    @NonNull
    @Override
    public AdFormat getFormat() {
        return format;
    }

    @NonNull
    @Override
    public String getLogTag() {
        // The tag is the format label followed by " > Bridge".
        return getFormat().getLabel() + " > Bridge";
    }

    @Nullable
    @Override
    public String getPlacement() {
        return null;
    }

    @Nullable
    @Override
    public String getServerSideVerificationData() {
        return null;
    }

    @NonNull
    @Override
    public View getView() {
        View view = this.view;
        // Throws until setView has supplied a view.
        if (view == null) throw new NullPointerException("view");
        return view;
    }

    @Override
    public void onAdClicked(@NonNull MediationAd ad) {
        if (ad == null) throw new NullPointerException("ad");
        // The callback is read inside the posted task, not when the event arrives.
        CASHandler.INSTANCE.main(() -> {
            MediationAdCallback cb = callback;
            if (cb != null) {
                cb.reportAdClicked();
            }
        });
    }

    @Override
    public void onAdDismissed(@NonNull MediationAd ad) {
        if (ad == null) throw new NullPointerException("ad");
        CASHandler.INSTANCE.main(() -> {
            MediationAdCallback cb = callback;
            if (cb != null) {
                cb.onAdClosed();
            }
        });
    }

    @Override
    public void onAdExpired(@NonNull MediationAd ad) {
        if (ad == null) throw new NullPointerException("ad");
        // Expiry goes only to the weak listener, never to the Google callback.
        if (listenerRef != null) {
            MediationAdListener listener = (MediationAdListener) listenerRef.get();
            if (listener != null) {
                listener.onAdExpired(ad);
            }
        }
    }

    @Override
    public void onAdFailedToShow(@NonNull MediationAd ad, @NonNull com.cleversolutions.ads.AdError error) {
        if (ad == null) throw new NullPointerException("ad");
        if (error == null) throw new NullPointerException("error");
        // Google's AdError keeps the code and message and uses "com.velvovik" as its domain.
        AdError mapped = new AdError(error.getCode(), error.getMessage(), "com.velvovik");
        if (listenerRef != null) {
            MediationAdListener listener = (MediationAdListener) listenerRef.get();
            if (listener != null) {
                // The weak listener gets the original error; only the Google callback gets the
                // converted one.
                listener.onAdFailedToShow(ad, error);
            }
        }
        MediationAdCallback callback = this.callback;
        // Only full-screen formats report show failures to Google, so a banner's failure reaches
        // just the weak listener. The callback is captured now, so a later setCallback does not
        // redirect this report.
        if ((getFormat() == AdFormat.APP_OPEN || getFormat() == AdFormat.INTERSTITIAL || getFormat() == AdFormat.REWARDED)
                && callback != null) {
            CASHandler.INSTANCE.main(() -> {
                // The first callback interface in this chain that the object implements decides
                // which onAdFailedToShow is called; other callback types get nothing.
                if (callback instanceof MediationAppOpenAdCallback) {
                    ((MediationAppOpenAdCallback) callback).onAdFailedToShow(mapped);
                } else if (callback instanceof MediationInterstitialAdCallback) {
                    ((MediationInterstitialAdCallback) callback).onAdFailedToShow(mapped);
                } else if (callback instanceof MediationRewardedAdCallback) {
                    ((MediationRewardedAdCallback) callback).onAdFailedToShow(mapped);
                }
            });
        }
    }

    @Override
    public void onAdImpression(@NonNull MediationAd ad) {
        if (ad == null) throw new NullPointerException("ad");
        CASHandler.INSTANCE.main(() -> {
            MediationAdCallback cb = callback;
            if (cb != null) {
                cb.reportAdImpression();
            }
        });
    }

    @Override
    public void onAdShowed(@NonNull MediationAd ad) {
        if (ad == null) throw new NullPointerException("ad");
        MediationAdCallback callback = this.callback;
        if (callback != null) {
            CASHandler.INSTANCE.main(() -> {
                // Rewarded ads report the video start before the opened event.
                if (getFormat() == AdFormat.REWARDED && callback instanceof MediationRewardedAdCallback) {
                    ((MediationRewardedAdCallback) callback).onVideoStart();
                }
                callback.onAdOpened();
            });
        }
    }

    @Override
    public void onUserEarnedReward(@NonNull MediationAd ad) {
        if (ad == null) throw new NullPointerException("ad");
        // Rewards are forwarded only for the rewarded format and only to a rewarded callback.
        if (getFormat() == AdFormat.REWARDED) {
            MediationAdCallback callback = this.callback;
            if (callback != null && callback instanceof MediationRewardedAdCallback) {
                // Video completion is reported before the reward.
                CASHandler.INSTANCE.main(() -> {
                    ((MediationRewardedAdCallback) callback).onVideoComplete();
                    ((MediationRewardedAdCallback) callback).onUserEarnedReward();
                });
            }
        }
    }

    @Nullable
    @Override
    public Activity requireUIContext(@NonNull MediationAd ad) {
        if (ad == null) throw new NullPointerException("ad");
        // Prefers the activity saved by showAd, then the context service's current activity; with
        // neither, the show fails with code 13 and null is returned.
        Activity uiContext = activity;
        if (uiContext == null) {
            uiContext = getContextService().getActivityOrNull();
        }
        if (uiContext != null) return uiContext;

        onAdFailedToShow(ad, new com.cleversolutions.ads.AdError(13));
        return null;
    }

    @Override
    public void showAd(@NonNull Context context) {
        if (context == null) throw new NullPointerException("context");
        MediationAd ad = mediationAd;
        // Ads that cannot show a screen fail at once with NOT_READY.
        MediationScreenAd screenAd = ad instanceof MediationScreenAd ? (MediationScreenAd) ad : null;
        if (screenAd == null) {
            onAdFailedToShow(ad, com.cleversolutions.ads.AdError.NOT_READY);
            return;
        }
        // A non-Activity context clears any earlier activity, so requireUIContext falls back to
        // the context service.
        activity = context instanceof Activity ? (Activity) context : null;
        try {
            // The bridge becomes the ad's listener before showScreen so that events from the show
            // come back here.
            screenAd.setListener(this);
            screenAd.showScreen(this);
        } catch (Throwable e) {
            if (DebugUnitKt.isDebugLogEnabled(this, Log.ERROR)) {
                DebugUnitKt.debug(this, screenAd.getSourceName() + ": Show screen failed" + " " + Log.getStackTraceString(e), Log.ERROR);
            }
            onAdFailedToShow(mediationAd, new com.cleversolutions.ads.AdError(0, e.getMessage()));
        }
    }

}
