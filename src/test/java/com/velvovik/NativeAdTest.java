/*
 * Checks native ads with options that turn on a native app-open ad and set the headline to Sale.
 * One test loads through CASNativeLoader and collects the contents its callback hands over. It
 * binds the first one to a CASNativeView, then checks the texts, the impression and what destroy
 * leaves. The other test loads a CASAppOpen and checks that it shows in a NativeAdOverlay dialog
 * that its title bar closes.
 */
package com.velvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.cleversolutions.ads.AdError;
import com.velvovik.internal.content.nativead.NativeAdOverlay;
import com.velvovik.sdk.AdContentInfo;
import com.velvovik.sdk.nativead.CASNativeLoader;
import com.velvovik.sdk.nativead.CASNativeView;
import com.velvovik.sdk.nativead.NativeAdContent;
import com.velvovik.sdk.nativead.NativeAdContentCallback;
import com.velvovik.sdk.screen.CASAppOpen;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Native ads: the loader of several ads, their view, and the overlay of a native app-open ad. */
public class NativeAdTest extends VelvovikTestBase {

    @Override
    protected Map<String, String> options() {
        return options("appopenNative=true headline=Sale");
    }

    @Test
    public void loaderLoadsTheAdsAskedAndShowsThemInItsView() {
        List<NativeAdContent> loaded = new ArrayList<>();
        CASNativeLoader loader = new CASNativeLoader(activity, VelvovikHost.CAS_ID, new NativeAdContentCallback() {
            @Override
            public void onNativeAdLoaded(NativeAdContent content, AdContentInfo info) {
                loaded.add(content);
            }

            @Override
            public void onNativeAdFailedToLoad(AdError error) {
                log.add("failed " + error);
            }
        });
        loader.setOnImpressionListener(info -> log.add("impression " + info.getSourceName()));
        // The two calls, with 0 and 2, end with two ads delivered; the wait below polls until
        // exactly that count.
        loader.load(0);
        loader.load(2);
        VelvovikHost.waitFor(() -> loaded.size() == 2);
        assertEquals(2, loaded.size());
        CASNativeView view = new CASNativeView(activity);
        activity.setContentView(view);
        view.setNativeAd(loaded.get(0));
        VelvovikHost.idleFor(0);
        // texts reads the view's texts in order, so the expected string fixes the layout order as
        // well as the content; the headline from options comes third.
        assertEquals("[Ad][Host advertiser][Sale][A native ad for unit 1001][Install]", VelvovikHost.texts(view));
        // Binding the content to the attached view is what reports the impression, once, with the
        // source name.
        assertEquals("[impression Dravivan]", log.toString());
        loaded.get(0).destroy();
        // Destroying the content empties the view it was bound to.
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void nativeAppOpenAdShowsInTheOverlay() {
        CASAppOpen ad = new CASAppOpen(activity, VelvovikHost.CAS_ID);
        ad.setContentCallback(VelvovikHost.screenCallback(log));
        ad.load(activity);
        VelvovikHost.waitFor(() -> !log.isEmpty());
        ad.show(activity);
        VelvovikHost.idleFor(0);
        // The app-open ad is shown as a dialog rather than an activity, so the latest dialog is
        // the overlay.
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay instanceof NativeAdOverlay && overlay.isShowing());
        assertTrue(VelvovikHost.texts(overlay.getWindow().getDecorView()).contains("[Sale]"));
        // The title bar closes the overlay once its delay is over.
        VelvovikHost.click(activity, 0);
        // The log has no clicked entry, so the tap on the title bar closes the overlay without
        // counting as an ad click.
        assertEquals("[loaded AppOpen from Dravivan unit 1001 $2.5 cpm (precision 2), showed AppOpen, dismissed]", log.toString());
    }
}
