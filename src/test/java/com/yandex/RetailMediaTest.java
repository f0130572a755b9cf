/*
 * Checks under Robolectric how a retail media ad loaded through the YandexHost helpers binds into
 * a RetailMediaAdViewBinder. Each test passes a parsed ad description to serve, then gets a
 * RetailMedia from loadRetail and calls bind on a binder built around this class's views. The
 * server is closed after every test. The served ad type decides what the binder shows: a product
 * promo keeps the app's own views inside the CustomMediaView visible, while a banner uses only the
 * MediaView.
 */
package com.yandex;

import static com.yandex.YandexHost.app;
import static com.yandex.YandexHost.loadRetail;
import static com.yandex.YandexHost.parse;
import static com.yandex.YandexHost.retailBinder;
import static com.yandex.YandexHost.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.retailmedia.CustomMediaView;
import com.yandex.mobile.ads.retailmedia.RetailMedia;
import com.yandex.mobile.ads.retailmedia.RetailMediaAdException;
import com.yandex.mobile.ads.retailmedia.RetailMediaAdViewBinder;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetailMediaTest {
    /**
     * Receives the entries added by the click handling set up in retailBinder; after one badge tap
     * the first test expects exactly one entry.
     */
    private final List<String> clicks = new ArrayList<>();
    private final TextView badge = new TextView(app());
    private final TextView product = new TextView(app());
    private final MediaView mediaView = new MediaView(app());
    /**
     * binder() adds product and mediaView to this view. A banner hides product, and a product
     * promo leaves it visible.
     */
    private final CustomMediaView customMedia = new CustomMediaView(app());

    @After
    public void stopServer() {
        // The server is reached through YandexHost rather than through this instance, so it is
        // closed after every test before the next test serves its own ad.
        YandexHost.server.close();
    }

    /**
     * Call this at most once per test. It adds product and mediaView to customMedia, and Android
     * throws when a view that already has a parent is added again.
     */
    private RetailMediaAdViewBinder binder() {
        customMedia.addView(product);
        customMedia.addView(mediaView);
        return retailBinder(new FrameLayout(app()), customMedia, badge, clicks);
    }

    @Test
    public void bindsAssetsCustomAssetsAndTheCustomMediaView() throws Exception {
        serve(parse("retail title=Kettle price=\"10 EUR\""));
        RetailMedia media = loadRetail(parse("retail unit=R-RM-1"));
        RetailMediaAdViewBinder binder = binder();
        // assertEquals compares lists in order, so the binder's asset map must iterate its keys in
        // exactly this order.
        assertEquals(List.of("title", "body", "price", "sponsored", "call_to_action", "rating"),
                new ArrayList<>(binder.getAssetViews().keySet()));

        media.bind(binder);
        assertEquals("Kettle", binder.getTitleView().getText().toString());
        assertEquals("10 EUR", binder.getPriceView().getText().toString());
        assertEquals("rated 4.5", ((TextView) binder.getRatingView()).getText().toString());
        assertEquals("-50%", badge.getText().toString());
        assertEquals(View.VISIBLE, product.getVisibility());  // a product promo shows the app's own views
        // A product promo leaves getMediaView null; the banner test below gets the MediaView
        // placed inside customMedia instead.
        assertNull(binder.getMediaView());
        badge.performClick();
        assertEquals(List.of("custom asset badge"), clicks);
    }

    @Test
    public void aBannerShowsOnlyTheMediaView() throws Exception {
        serve(parse("retail type=banner"));
        RetailMediaAdViewBinder binder = binder();
        loadRetail(parse("retail")).bind(binder);
        assertEquals(View.GONE, product.getVisibility());
        assertSame(mediaView, binder.getMediaView());
    }

    @Test
    public void bindingWithoutATitleViewThrows() throws Exception {
        serve(parse("retail"));
        RetailMedia media = loadRetail(parse("retail"));
        // A Builder given only the root layout has no title view, and bind rejects such a binder
        // with RetailMediaAdException.
        RetailMediaAdViewBinder binder = new RetailMediaAdViewBinder.Builder(new FrameLayout(app())).build();
        assertThrows(RetailMediaAdException.class, () -> media.bind(binder));
    }
}
