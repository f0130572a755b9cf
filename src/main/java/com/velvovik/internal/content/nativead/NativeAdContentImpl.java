/*
 * Wraps a mediation network's native ad so the public NativeAdContent API can read its assets and
 * receive its events. The constructor registers the wrapper as the mediation content's listener.
 * Show, impression, click, expiry and failure events then update the shared ActiveAdContent record
 * and are posted to the main thread, where static report helpers call the app's callback or
 * impression listener and log anything it throws. Asset getters pass straight through to the
 * wrapped content. destroy() releases the content, unbinds any view still held and clears the
 * listener, which is what finalize() checks before warning about an ad that was never destroyed.
 */
package com.velvovik.internal.content.nativead;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.velvovik.internal.CallbackHolder;
import com.velvovik.internal.content.ActiveAdContent;
import com.velvovik.internal.services.AdServices;
import com.velvovik.mediation.ContextService;
import com.velvovik.mediation.DebugUnitKt;
import com.velvovik.mediation.MediationNativeAdContent;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.sdk.AdContentInfo;
import com.velvovik.sdk.AdFormat;
import com.velvovik.sdk.OnAdImpressionListener;
import com.velvovik.sdk.base.CASHandler;
import com.velvovik.sdk.nativead.CASNativeView;
import com.velvovik.sdk.nativead.NativeAdContent;
import com.velvovik.sdk.nativead.NativeAdContentCallback;
import com.cleversolutions.ads.AdError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.ref.Reference;

public final class NativeAdContentImpl extends NativeAdContent implements MediationAdListener {

    public final @NotNull MediationNativeAdContent content;
    public final @NotNull NativeAdContentCallback callback;
    public final @NotNull ActiveAdContent adInfo;
    public final int adIndex;
    /**
     * Holds a reference to the native view this ad is bound to; it starts empty and is read and
     * cleared in destroy() so the renderer can unbind that view.
     */
    public final @NotNull CallbackHolder viewRef;

    public NativeAdContentImpl(
            @NotNull MediationNativeAdContent content,
            @NotNull NativeAdContentCallback callback,
            @NotNull ActiveAdContent adInfo,
            int adIndex
    ) {
        this.content = content;
        this.callback = callback;
        this.adInfo = adInfo;
        this.adIndex = adIndex;
        this.viewRef = new CallbackHolder(null);

        // Routes every mediation event for this content into the listener methods below; destroy()
        // clears it again, and finalize() treats it still pointing here as a sign that destroy()
        // was never called.
        content.setListener(this);
    }

    /**
     * Runs on the main thread after onAdClicked posts it; an exception thrown by the app callback
     * is logged instead of escaping into the handler.
     */
    public static void reportClick(NativeAdContentImpl impl) {
        try {
            impl.callback.onNativeAdClicked(impl, impl.adInfo);
        } catch (Throwable e) {
            DebugUnitKt.debug(impl, "On Ad Clicked " + Log.getStackTraceString(e), 6);
        }
    }

    public static void reportShowFailed(NativeAdContentImpl impl, AdError e) {
        try {
            impl.callback.onNativeAdFailedToShow(impl, e);
        } catch (Throwable ex) {
            DebugUnitKt.debug(impl, "On Ad Failed To Show " + Log.getStackTraceString(ex), 6);
        }
    }

    public static void reportImpression(NativeAdContentImpl impl) {
        try {
            // The listener is read again at run time because it may have been cleared between
            // posting and running.
            OnAdImpressionListener listener = impl.getOnImpressionListener();
            if (listener != null) {
                listener.onAdImpression(impl.adInfo);
            }
        } catch (Throwable e) {
            DebugUnitKt.debug(impl, "On Ad Impression " + Log.getStackTraceString(e), 6);
        }
    }

    @Override
    public @NotNull ContextService getContextService() {
        return AdServices.contextService;
    }

    @Override
    public @NotNull AdFormat getFormat() {
        return AdFormat.NATIVE;
    }

    @Override
    public @NotNull String getLogTag() {
        return AdFormat.NATIVE.getLabel();
    }

    @Override
    public @NotNull AdContentInfo getContentInfo() {
        return adInfo;
    }

    @Override
    public boolean isExpired() {
        return this.content.isExpired();
    }

    // Warns when the ad is collected while still bound to this wrapper.
    @Override
    public void finalize() {
        if (this.content.getListener() == this) {
            AdServices services = AdServices.INSTANCE;
            if (DebugUnitKt.isDebugLogEnabled(services, 6)) {
                DebugUnitKt.debug(services,
                        this.content.getSourceName()
                                + ": Native ad was released from memory without being destroyed. Please call destroy() for each loaded ad.",
                        6);
            }
        }
    }

    @Override
    public @Nullable String getServerSideVerificationData() {
        return null;
    }

    @Override
    public boolean getHasAdChoices() {
        // The answer is cached on the content, and null means not yet known. With an Application
        // available, an AdChoices view is built once just to see whether one exists, and the
        // result is stored; without one, true is returned and nothing is cached, so the check runs
        // again on the next call.
        Boolean hasChoices = this.content.getHasAdChoices();
        if (hasChoices != null) {
            return hasChoices;
        }
        Application app = AdServices.contextService.application;
        if (app != null) {
            boolean has = this.content.createAdChoicesContentView(app) != null;
            this.content.setHasAdChoices(has);
            return has;
        }
        return true;
    }

    @Override
    public @Nullable OnAdImpressionListener getOnImpressionListener() {
        return impressionListener;
    }

    /**
     * Set through setOnImpressionListener; onAdImpression skips posting entirely while it is null.
     */
    public OnAdImpressionListener impressionListener;

    @Override
    public void setOnImpressionListener(@Nullable OnAdImpressionListener listener) {
        this.impressionListener = listener;
    }

    @Override
    public @NotNull String getPlacement() {
        return adInfo.getPlacement();
    }

    @Override
    public @Nullable String getAdvertiser() {
        return this.content.getAdvertiser();
    }

    @Override
    public @Nullable String getHeadline() {
        return this.content.getHeadline();
    }

    @Override
    public @Nullable String getBody() {
        return this.content.getBody();
    }

    @Override
    public @Nullable String getCallToAction() {
        return this.content.getCallToAction();
    }

    @Override
    public @Nullable String getAdLabel() {
        return this.content.getAdLabel();
    }

    @Override
    public @Nullable String getStore() {
        return this.content.getStore();
    }

    @Override
    public @Nullable Drawable getIcon() {
        return this.content.getIcon();
    }

    @Override
    public @Nullable Uri getIconUri() {
        return this.content.getIconUri();
    }

    @Override
    public @Nullable Drawable getMediaImage() {
        return this.content.getMediaImage();
    }

    @Override
    public @Nullable Uri getMediaImageUri() {
        return this.content.getMediaImageUri();
    }

    @Override
    public float getMediaContentAspectRatio() {
        return this.content.getMediaContentAspectRatio();
    }

    @Override
    public boolean getHasImageContent() {
        // True if any image source exists: the media content flag, a media image URI or a loaded
        // drawable.
        return this.content.getHasMediaContent()
                || this.content.getMediaImageUri() != null
                || this.content.getMediaImage() != null;
    }

    @Override
    public boolean getHasVideoContent() {
        return this.content.getHasVideoContent();
    }

    @Override
    public @Nullable String getPrice() {
        return this.content.getPrice();
    }

    @Override
    public @Nullable Double getStarRating() {
        return this.content.getStarRating();
    }

    @Override
    public @Nullable String getReviewCount() {
        return this.content.getReviewCount();
    }

    @Override
    public void destroy() {
        // Release is gated by the same addFlag(2) check as onAdFailedToShow, so the content
        // manager releases only when that call returns false.
        if (!adInfo.addFlag(2)) {
            AdServices.contentManager.release(this.content);
        }

        Reference reference = viewRef.ref;
        // Only a view still alive behind the reference is unbound, and the reference is cleared
        // first so the same view cannot be unbound twice.
        CASNativeView oldView = (CASNativeView) (reference != null ? reference.get() : null);
        if (oldView != null) {
            viewRef.ref = null;
            oldView.getRenderer().unbind(oldView, this.content);
        }

        this.content.destroy();
        // Clearing the listener last stops finalize() from warning about this ad and stops further
        // events reaching this wrapper.
        this.content.setListener(null);
    }

    // region Mediation Listener

    @Override
    public void onAdShowed(@NotNull MediationAd ad) {
        adInfo.onAdShown(ad, this);
    }

    @Override
    public void onAdImpression(@NotNull MediationAd ad) {
        // The impression reaches the app only when processRevenueChange returns true and a
        // listener is set; a false result drops the callback.
        if (adInfo.processRevenueChange(ad, this)
                && impressionListener != null) {
            CASHandler.INSTANCE.main(() -> reportImpression(this));
        }
    }

    @Override
    public void onAdClicked(@NotNull MediationAd ad) {
        adInfo.onAdClicked(ad, this);
        CASHandler.INSTANCE.main(() -> reportClick(this));
    }

    @Override
    public void onUserEarnedReward(@NotNull MediationAd ad) {
    }

    @Override
    public void onAdExpired(@NotNull MediationAd ad) {
        // Expiry is handled as a show failure carrying AdError.EXPIRED, so it logs, notifies the
        // app and releases in the same way.
        onAdFailedToShow(ad, AdError.EXPIRED);
    }

    @Override
    public void onAdFailedToShow(@NotNull MediationAd ad, @NotNull AdError error) {
        String message = "Show Failed: " + error;
        if (DebugUnitKt.isDebugLogEnabled(this, Log.WARN)) {
            DebugUnitKt.debug(this, ad.getSourceName() + ": " + message, Log.WARN);
        }

        // The app callback is posted to the main thread, while the release check below runs right
        // away on the calling thread.
        CASHandler.INSTANCE.main(() -> reportShowFailed(this, error));
        if (!adInfo.addFlag(2)) {
            AdServices.contentManager.release(ad);
        }
    }

    @Override
    public void onAdDismissed(@NotNull MediationAd ad) {
    }

    @Override
    public @Nullable Activity requireUIContext(@NotNull MediationAd ad) {
        Activity activity = AdServices.contextService.getActivityOrNull();
        if (activity != null) {
            return activity;
        }
        // With no current Activity the show is failed through onAdFailedToShow, and null is
        // returned to the network.
        onAdFailedToShow(ad, new AdError(13));
        return null;
    }

    // endregion

}
