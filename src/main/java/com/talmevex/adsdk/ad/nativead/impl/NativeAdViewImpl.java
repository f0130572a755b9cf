/*
 * Native ad view holder that lets the parent register the ad's views, disables the media view's
 * controller, then posts a check of the ad's locally cached resource through MainThreadExecutor.
 * If neither the resource file nor its temp-named sibling exists, it reports a VAST failure with
 * code 2010. Destroy follows the same one-time flag pattern as NativeAdImpl.
 */
package com.talmevex.adsdk.ad.nativead.impl;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.ad.nativead.NativeAdViewHolder;
import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.api.adview.AdOptionsView;
import com.talmevex.adsdk.api.adview.MediaView;
import com.talmevex.adsdk.api.core.AdContext;
import com.talmevex.adsdk.api.core.AdDisplayInfo;
import com.talmevex.adsdk.api.nativead.NativeAdDelegate;
import com.talmevex.adsdk.base.common.thread.MainThreadExecutor;
import com.talmevex.adsdk.base.common.utils.FileUtils;
import com.talmevex.adsdk.inner.report.AdEventReporter;

import java.io.File;
import java.util.List;

public final class NativeAdViewImpl extends NativeAdViewHolder {
    public NativeAdViewImpl(@NonNull AdContext adContext) {
        super(adContext);
    }

    @Override
    public final void registerViews(@NonNull ViewGroup viewGroup, MediaView mediaView, @Nullable View view, @Nullable AdOptionsView adOptionsView, @Nullable List<View> list, int i, @Nullable View... viewArr) {
        super.registerViews(viewGroup, mediaView, view, adOptionsView, list, i, viewArr);
        // The controller is disabled only when a media view is supplied; a null one is skipped.
        if (mediaView != null) {
            mediaView.getController().setEnabled(false);
        }
        // Reports an error when the local resource file of the ad no longer exists.
        MainThreadExecutor.execute(1, new Runnable() {
            @Override
            public final void run() {
                // Any Exception, such as a failed cast, is swallowed so the posted task ends
                // quietly.
                try {
                    AdDisplayInfo adDisplayInfo = (NativeAdDelegate) NativeAdViewImpl.this.getAd();
                    // Ads without a local resource skip the existence check entirely.
                    if (adDisplayInfo.hasLocalResource()) {
                        File file = new File(adDisplayInfo.getResourcePath(NativeAdViewImpl.this.adData.resourceKey));
                        // The resource counts as present if the file exists, or if a file named by
                        // FileUtils.tempName(name) exists in the same directory; either case
                        // returns without reporting.
                        if (file.exists() || new File(file.getParentFile(), FileUtils.tempName(file.getName())).exists()) {
                            return;
                        }
                        AdEventReporter.reportVastFailure(adDisplayInfo, new AdError(2010, "resource clear."), true);
                    }
                } catch (Exception unused) {
                }
            }
        });
    }

    @Override
    public final void destroyInMainThread() {
        // Parent cleanup runs on every call; only the flag assignment is guarded.
        super.destroyInMainThread();
        if (this.destroyed) {
            return;
        }
        this.destroyed = true;
    }
}
