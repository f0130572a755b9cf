/*
 * Checks the TV banner and showcase ad loaders against YandexHost's server. serve(parse(...)) sets
 * what the server answers for the next loads. Loads run through listeners (loadBanner,
 * loadShowcase), or through suspended, which returns the load result directly. The tests bind ads
 * into FrameLayouts, check their texts and the events recorded in events, check how rebinding
 * moves views between containers, and check the error codes of failed loads.
 */
package com.yandex;

import static com.yandex.YandexHost.app;
import static com.yandex.YandexHost.await;
import static com.yandex.YandexHost.parse;
import static com.yandex.YandexHost.serve;
import static com.yandex.YandexHost.suspended;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.yandex.ads.ctv.banner.CoreCtvAdBindingResult;
import com.yandex.ads.ctv.banner.CoreCtvAdClickResult;
import com.yandex.ads.ctv.banner.CoreCtvAdLoadError;
import com.yandex.ads.ctv.banner.CoreCtvBannerAd;
import com.yandex.ads.ctv.banner.CoreCtvBannerAdEventListener;
import com.yandex.ads.ctv.banner.CoreCtvBannerAdLoadListener;
import com.yandex.ads.ctv.banner.CoreCtvBannerAdLoadResult;
import com.yandex.ads.ctv.banner.CoreCtvBannerAdLoader;
import com.yandex.ads.ctv.banner.CoreCtvBannerAdRequestData;
import com.yandex.ads.ctv.banner.CoreCtvBannerAdSize;
import com.yandex.ads.ctv.banner.CoreCtvImpressionData;
import com.yandex.ads.ctv.showcase.CoreCtvShowcaseAd;
import com.yandex.ads.ctv.showcase.CoreCtvShowcaseAdEventListener;
import com.yandex.ads.ctv.showcase.CoreCtvShowcaseAdLoadListener;
import com.yandex.ads.ctv.showcase.CoreCtvShowcaseAdLoadResult;
import com.yandex.ads.ctv.showcase.CoreCtvShowcaseAdLoader;
import com.yandex.ads.ctv.showcase.CoreCtvShowcaseAdRequestData;
import com.yandex.ads.ctv.showcase.CoreCtvShowcaseAdSize;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CtvAdsTest {
    /**
     * Shared by every recorder in a test, so entries appear in the order the ads report them.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void stopServer() {
        // The server is static in YandexHost and started by serve, so it is closed after every
        // test.
        YandexHost.server.close();
    }

    private static CoreCtvBannerAdRequestData bannerRequest(String unit) {
        // Only the unit id is set; the other eight request fields are null.
        return new CoreCtvBannerAdRequestData(unit, null, null, null, null, null, null, null, null);
    }

    private static final CoreCtvBannerAdSize SIZE = new CoreCtvBannerAdSize(640, 360, CoreCtvBannerAdSize.SizeType.FIXED);

    /** Loads by listener; the ad, or the error's code. */
    private static Object loadBanner(CoreCtvBannerAdLoader loader, String unit, boolean cancel) throws Exception {
        // Holds either the ad or the Integer error code; the wait ends at the first non-null
        // value.
        AtomicReference<Object> outcome = new AtomicReference<>();
        loader.loadAd(bannerRequest(unit), SIZE, new CoreCtvBannerAdLoadListener() {
            @Override public void onAdFailedToLoad(CoreCtvAdLoadError error) { outcome.set(error.getCode()); }
            @Override public void onAdLoaded(CoreCtvBannerAd ad) { outcome.set(ad); }
        });
        // Cancelling right after loadAd still ends in onAdFailedToLoad, so the wait ends with the
        // cancel's error code.
        if (cancel) loader.cancelLoading();
        await(() -> outcome.get() != null);
        return outcome.get();
    }

    private CoreCtvBannerAdEventListener recorder(String name) {
        return new CoreCtvBannerAdEventListener() {
            // Records the click result's class name, such as Success, so click outcomes can be
            // told apart without reading their fields.
            @Override public void onAdClicked(CoreCtvAdClickResult result) { events.add(name + " click " + result.getClass().getSimpleName()); }
            @Override public void onImpression(CoreCtvImpressionData data) { events.add(name + " impression " + data.getRawData()); }
        };
    }

    @Test
    public void bannerLoadsBindsAndReportsClickAndImpression() throws Exception {
        serve(parse("banner title=Sale"));
        CoreCtvBannerAdLoader loader = new CoreCtvBannerAdLoader(app());
        // suspended hands the continuation c to loadAd and returns the value it resumes with; the
        // Success is cast to reach the ad.
        CoreCtvBannerAdLoadResult result = suspended(c -> loader.loadAd(bannerRequest("R-1"), SIZE, c));
        CoreCtvBannerAd ad = ((CoreCtvBannerAdLoadResult.Success) result).getValue();
        assertEquals("R-1", ad.getAdInfo().getAdUnitId());
        assertEquals(640, ad.getAdInfo().getResponseAdSize().getWidth());
        ad.setAdEventListener(recorder("ad"));

        FrameLayout container = new FrameLayout(app());
        // bind takes a supplier of the container and returns the shared Success instance, so
        // assertSame holds.
        assertSame(CoreCtvAdBindingResult.Success.INSTANCE, ad.bind(() -> container));
        assertEquals("Sale", YandexHost.describe(container).split(" / ")[0]);
        container.getChildAt(0).performClick();
        // The impression is recorded at bind, before the click, and its raw data carries the unit
        // and the served counter of YandexHost.
        assertEquals(List.of("ad impression {\"unit\":\"R-1\",\"serial\":" + YandexHost.served + "}", "ad click Success"), events);
        // The click opens a VIEW intent for the ad's link, which YandexHost.opened reports.
        assertEquals("android.intent.action.VIEW https://shop.example/sale", YandexHost.opened());
    }

    @Test
    public void rebindReleasesTheOldView() throws Exception {
        serve(parse("banner"));
        CoreCtvBannerAdLoader loader = new CoreCtvBannerAdLoader(app());
        CoreCtvBannerAd first = (CoreCtvBannerAd) loadBanner(loader, "R-1", false);
        // Two loads from one loader give two separate ads for the same unit.
        CoreCtvBannerAd second = (CoreCtvBannerAd) loadBanner(loader, "R-1", false);
        first.setAdEventListener(recorder("first"));
        FrameLayout container = new FrameLayout(app());
        first.bind(() -> container);
        View firstView = container.getChildAt(0);

        second.bind(() -> container);
        assertEquals(1, container.getChildCount());
        // Binding the second ad into the same container replaces and detaches the first ad's view,
        // which then no longer handles clicks.
        assertNull(firstView.getParent());
        assertFalse(firstView.performClick());
        assertEquals(1, events.size());  // the impression only

        FrameLayout other = new FrameLayout(app());
        first.bind(() -> other);  // the first ad moves on; the second keeps its container
        assertEquals(1, other.getChildCount());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void loadErrorsMapToTheCoreErrorKinds() throws Exception {
        // Each pair is a server answer and its expected code: empty gives 4, 400 gives 2, 503
        // gives 3 and malformed gives 1. The answer also labels the assert.
        String[][] cases = {{"empty", "4"}, {"400", "2"}, {"503", "3"}, {"malformed", "1"}};
        for (String[] c : cases) {
            serve(parse("banner answer=" + c[0]));
            assertEquals(c[0], Integer.valueOf(c[1]), loadBanner(new CoreCtvBannerAdLoader(app()), "R-1", false));
            // Closing the server each round lets the next serve start with the next answer.
            YandexHost.server.close();
        }
        serve(parse("banner"));
        // A blank unit id fails with code 2.
        assertEquals(2, loadBanner(new CoreCtvBannerAdLoader(app()), " ", false));
        // A cancelled load fails with code 5.
        assertEquals(5, loadBanner(new CoreCtvBannerAdLoader(app()), "R-1", true));

        serve(parse("showcase answer=503"));
        CoreCtvShowcaseAdLoader loader = new CoreCtvShowcaseAdLoader(app());
        CoreCtvShowcaseAdLoadResult result = suspended(c -> loader.loadAd(
                new CoreCtvShowcaseAdRequestData("R-2", null, null, null, null, null, null, null, null),
                new CoreCtvShowcaseAdSize(1, 1, CoreCtvShowcaseAdSize.SizeType.FLEXIBLE), c));
        // The showcase loader reports a failure as a Failure result; for 503 it carries code 3, as
        // with banners, and the requested unit id.
        CoreCtvAdLoadError error = ((CoreCtvShowcaseAdLoadResult.Failure) result).getError();
        assertEquals(3, error.getCode());
        assertEquals("R-2", error.getAdUnitId());
    }

    private static CoreCtvShowcaseAd loadShowcase(String args) throws Exception {
        serve(parse("showcase " + args));
        AtomicReference<CoreCtvShowcaseAd> loaded = new AtomicReference<>();
        new CoreCtvShowcaseAdLoader(app()).loadAd(
                new CoreCtvShowcaseAdRequestData("R-2", null, null, null, null, null, null, null, null),
                new CoreCtvShowcaseAdSize(640, 360, CoreCtvShowcaseAdSize.SizeType.FIXED),
                new CoreCtvShowcaseAdLoadListener() {
                    // Any load failure is unexpected here, so the listener throws with the error's
                    // description.
                    @Override public void onAdFailedToLoad(CoreCtvAdLoadError error) { throw new AssertionError(error.getDescription()); }
                    @Override public void onAdLoaded(CoreCtvShowcaseAd ad) { loaded.set(ad); }
                });
        await(() -> loaded.get() != null);
        return loaded.get();
    }

    @Test
    public void showcaseBindsPreviewAndAdAndReportsEvents() throws Exception {
        CoreCtvShowcaseAd ad = loadShowcase("title=Sale preview=\"{title}|{price} at {brand}\"");
        ad.setAdEventListener(new CoreCtvShowcaseAdEventListener() {
            @Override public void onAdClicked(CoreCtvAdClickResult result) { events.add("click " + result.getClass().getSimpleName()); }
            @Override public void onImpression(CoreCtvImpressionData data) { events.add("impression"); }
        });
        FrameLayout preview = new FrameLayout(app());
        assertTrue(ad.bindPreview(() -> preview) instanceof CoreCtvAdBindingResult.Success);
        // The template's title and its "price at brand" part come back joined by " / ", with the
        // title Sale from the args.
        assertEquals("Sale / 990 RUB at Shop", YandexHost.describe(preview));
        FrameLayout full = new FrameLayout(app());
        assertTrue(ad.bindAd(() -> full) instanceof CoreCtvAdBindingResult.Success);
        full.getChildAt(0).performClick();
        // Binding the preview and then the ad gives a single impression, recorded before the
        // click.
        assertEquals(List.of("impression", "click Success"), events);

        FrameLayout other = new FrameLayout(app());
        ad.bindAd(() -> other);
        // Binding the ad into another container takes its view out of full, as rebinding does for
        // banners.
        assertEquals(0, full.getChildCount());
        assertFalse(other.getChildCount() == 0);
    }

    @Test
    public void previewWithoutItsDesignFailsAndLeavesNothing() throws Exception {
        // preview=none serves a showcase without a preview design.
        CoreCtvShowcaseAd ad = loadShowcase("preview=none");
        FrameLayout preview = new FrameLayout(app());
        CoreCtvAdBindingResult.Failure failure = (CoreCtvAdBindingResult.Failure) ad.bindPreview(() -> preview);
        // The failed bind reports its reason as a string and adds no view to the container.
        assertEquals("DIVKIT_RENDER_FAILED", failure.getError().getReason());
        assertEquals(0, preview.getChildCount());
    }
}
