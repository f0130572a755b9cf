package com.yandex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.Rating;
import com.yandex.mobile.ads.retailmedia.CustomAssetView;
import com.yandex.mobile.ads.retailmedia.CustomMediaView;
import com.yandex.mobile.ads.retailmedia.RetailMedia;
import com.yandex.mobile.ads.retailmedia.RetailMediaAd;
import com.yandex.mobile.ads.retailmedia.RetailMediaAdEventListener;
import com.yandex.mobile.ads.retailmedia.RetailMediaAdException;
import com.yandex.mobile.ads.retailmedia.RetailMediaAdViewBinder;
import com.yandex.mobile.ads.retailmedia.RetailMediaLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;
import yads.CtvLoaderDependencies;
import yads.RetailMediaAdLoader;

/**
 * The example host for com/yandex and com/quarilin: it plays the library that calls the CTV
 * loaders and the app that shows retail media. It starts the stand-in ad server with the ad that
 * the command line describes, points the engine's setting at it, runs the job and prints each
 * result. Input (-Dargs): a job, banner | showcase | retail, then key=value pairs (a value with
 * spaces in double quotes): unit, api (suspend | listener), size (WxH), sizeType (fixed |
 * flexible), title, body, cta, price, click, preview (the preview design's texts, split by |, or
 * none), type (product_promo | banner), answer (ad | empty | malformed | an HTTP status), cancel
 * (banner, api=listener: cancelLoading right after loadAd).
 */
@RunWith(RobolectricTestRunner.class)
public class YandexHost {
    /**
     * Set by serve and closed by stopServer; stays null if the run fails before serve, hence the
     * null check there.
     */
    static StandInServer server;
    /**
     * Pre-incremented in ad(), so the first served ad carries serial 1 and a second load in the
     * same run gets serial 2.
     */
    static int served;

    /**
     * Runs after the test even when a job throws, so the server is closed either way.
     */
    @After
    public void stopServer() {
        if (server != null) server.close();
    }

    @Test
    public void run() throws Exception {
        // The default line "banner" yields only job=banner, so every other key falls back to its
        // default in the helpers.
        Map<String, String> args = parse(System.getProperty("args", "banner"));
        serve(args);
        // Any job word other than the three listed throws from the default branch.
        switch (args.get("job")) {
            case "banner": banner(args); break;
            case "showcase": showcase(args); break;
            case "retail": retail(args); break;
            default: throw new IllegalArgumentException("job: banner, showcase or retail");
        }
    }

    static Map<String, String> parse(String line) {
        Map<String, String> args = new HashMap<>();
        // Each match is either key=value, with a double-quoted value in group 2 or a bare value in
        // group 3 (which may be empty), or a bare word in group 4. Example: banner title="Big
        // sale" size=320x180 gives job=banner, title=Big sale, size=320x180. Repeated keys, and
        // repeated bare words for job, keep the last one.
        Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|(\\S*))|(\\S+)").matcher(line);
        while (m.find()) {
            if (m.group(4) != null) args.put("job", m.group(4));
            else args.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        }
        return args;
    }

    /** Starts the stand-in ad server answering /ads with the ad that args describe, and sets the engine's setting. */
    static void serve(Map<String, String> args) throws Exception {
        // The route lambda builds a fresh answer for every /ads request from the request's own
        // query, so two loads get two ads with different serials.
        server = new StandInServer().route("GET", "/ads", request -> answer(args, query(request.query)));
        // Mode 0 is MODE_PRIVATE; commit() stores the URL synchronously, before any loader is
        // created by the job.
        app().getSharedPreferences(CtvLoaderDependencies.SETTINGS, 0).edit()
                .putString(CtvLoaderDependencies.KEY_AD_SERVER_URL, server.baseUrl()).commit();
    }

    static StandInServer.Response answer(Map<String, String> args, Map<String, String> query) {
        String answer = args.getOrDefault("answer", "ad");
        // The checks run in order: all digits becomes that HTTP status with body "{}" (answer=500
        // gives a 500), then malformed, then ad; any other word, such as empty, falls through to
        // an empty ads array.
        if (answer.matches("\\d+")) return new StandInServer.Response(Integer.parseInt(answer), "{}");
        // Status 200 with an unterminated array, so the response succeeds at the HTTP level but
        // cannot be parsed as JSON.
        if (answer.equals("malformed")) return new StandInServer.Response(200, "{\"ads\": [");
        try {
            JSONArray ads = answer.equals("ad") ? new JSONArray().put(ad(args, query)) : new JSONArray();
            return new StandInServer.Response(200, new JSONObject().put("ads", ads).toString());
        } catch (JSONException e) {
            // The route lambda cannot throw a checked exception, so JSONException is wrapped in an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        // A null query gives an empty map. The limit of 2 keeps any further '=' inside the value,
        // and a pair without '=' maps its key to "". Only values are URL-decoded. Example:
        // ad_unit_id=R-CTV-1&width=640 gives {ad_unit_id=R-CTV-1, width=640}.
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], java.nio.charset.StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    /** The ad that the stand-in server gives for the requested format and size. */
    static JSONObject ad(Map<String, String> args, Map<String, String> query) throws JSONException {
        // Each text asset takes its value from args when the key is present, otherwise the fixed
        // default shown.
        JSONObject assets = new JSONObject()
                .put("title", args.getOrDefault("title", "Winter sale"))
                .put("body", args.getOrDefault("body", "Everything at half price"))
                .put("call_to_action", args.getOrDefault("cta", "Open"))
                .put("price", args.getOrDefault("price", "990 RUB"))
                .put("sponsored", "Ad");
        JSONObject ad = new JSONObject().put("assets", assets)
                .put("click_url", args.getOrDefault("click", "https://shop.example/sale"))
                .put("impression_data", "{\"unit\":\"" + query.get("ad_unit_id") + "\",\"serial\":" + (++served) + "}");
        // The size is echoed back only when the request carries width. height is then required
        // too: a missing or non-numeric value throws NumberFormatException inside the route.
        if (query.containsKey("width")) {
            ad.put("width", Integer.parseInt(query.get("width"))).put("height", Integer.parseInt(query.get("height")))
                    .put("size_type", query.get("size_type"));
        }
        // The preview texts are split on a literal '|'. The default gives ["{title}", "{price} at
        // {brand}"], with a brand variable of Shop; preview=none leaves the designs object out
        // entirely.
        String preview = args.getOrDefault("preview", "{title}|{price} at {brand}");
        if (!preview.equals("none")) {
            JSONObject page = new JSONObject().put("name", "preview").put("tag", "preview-card")
                    .put("texts", new JSONArray(List.of(preview.split("\\|"))));
            ad.put("designs", new JSONObject().put("variables", new JSONObject().put("brand", "Shop"))
                    .put("pages", new JSONArray().put(page)));
        }
        // assets is the same object already placed in ad, so adding rating here still shows up in
        // the served JSON.
        assets.put("rating", 4.5);
        // The custom asset name badge must match the name given to the CustomAssetView in
        // retailBinder.
        return ad.put("type", args.getOrDefault("type", "product_promo"))
                .put("custom_assets", new JSONObject().put("badge", "-50%"));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, as the app's main thread would, until done() holds (10 s at most). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // done is checked before each round, so a condition that already holds returns at once.
        // Otherwise there are at most 1000 rounds with a 10 ms sleep each, about 10 s plus the
        // idling time.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // Idling runs everything queued on the main looper, which is where main-thread
            // callbacks and main-dispatcher work execute. The sleep gives background work time to
            // post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so completion in the final round is
        // not reported as a timeout.
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Runs a suspending call on the main dispatcher and waits for its result. */
    @SuppressWarnings("unchecked")
    static <T> T suspended(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super T>, Object> call)
            throws InterruptedException {
        // Blocking the test thread would stall the main looper that the dispatcher posts to, so
        // completion is polled through await, which keeps idling it.
        Deferred<T> deferred = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> call.invoke((kotlin.coroutines.Continuation<? super T>) continuation));
        await(deferred::isCompleted);
        // isCompleted has held by now, so getCompleted returns the value, or rethrows the call's
        // failure.
        return deferred.getCompleted();
    }

    static String describe(ViewGroup container) {
        List<String> texts = new ArrayList<>();
        collect(container, texts);
        // Texts are listed in depth-first child order and joined with " / "; a container with no
        // TextView descendants, for instance before binding, prints "(empty)".
        return texts.isEmpty() ? "(empty)" : String.join(" / ", texts);
    }

    private static void collect(View view, List<String> texts) {
        // Buttons are TextView subclasses, so their labels are collected too.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    static String describe(CoreCtvAdBindingResult result) {
        if (result instanceof CoreCtvAdBindingResult.Failure) {
            CoreCtvAdBindingResult.Failure failure = (CoreCtvAdBindingResult.Failure) result;
            return "failure " + failure.getError().getReason() + ": " + failure.getError().getDetailedMessage();
        }
        return "success";
    }

    static String describe(CoreCtvAdClickResult result) {
        if (result instanceof CoreCtvAdClickResult.Failure) {
            CoreCtvAdClickResult.Failure failure = (CoreCtvAdClickResult.Failure) result;
            return "failure " + failure.getReason() + ": " + failure.getMessage();
        }
        return "success";
    }

    /**
     * Includes the ad unit so the printed line shows which request failed.
     */
    static String describe(CoreCtvAdLoadError error) {
        return "error " + error.getCode() + " (" + error.getDisplayMessage() + "): " + error.getDescription()
                + " [unit " + error.getAdUnitId() + "]";
    }

    static String opened() {
        // getNextStartedActivity removes the intent it returns, so each call reports only the next
        // activity started since the previous call, or "nothing".
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? "nothing" : intent.getAction() + " " + intent.getData();
    }

    static int[] size(Map<String, String> args) {
        // Example: size=1280x720 gives {1280, 720}; without the key it is {640, 360}.
        String[] wh = args.getOrDefault("size", "640x360").split("x");
        return new int[] {Integer.parseInt(wh[0]), Integer.parseInt(wh[1])};
    }

    static boolean fixed(Map<String, String> args) {
        // Anything other than exactly sizeType=flexible, including no key at all, selects FIXED.
        return !"flexible".equals(args.get("sizeType"));
    }

    // ---- 1. CTV banner ----

    static CoreCtvBannerAd loadBanner(CoreCtvBannerAdLoader loader, Map<String, String> args) throws InterruptedException {
        int[] wh = size(args);
        // Only the ad unit is set; the eight other request fields are left null.
        CoreCtvBannerAdRequestData data = new CoreCtvBannerAdRequestData(args.getOrDefault("unit", "R-CTV-1"),
                null, null, null, null, null, null, null, null);
        CoreCtvBannerAdSize size = new CoreCtvBannerAdSize(wh[0], wh[1],
                fixed(args) ? CoreCtvBannerAdSize.SizeType.FIXED : CoreCtvBannerAdSize.SizeType.FLEXIBLE);
        // api=listener takes the callback path; any other value, or none, takes the suspending
        // path.
        if ("listener".equals(args.get("api"))) {
            AtomicReference<CoreCtvBannerAd> loaded = new AtomicReference<>();
            AtomicReference<CoreCtvAdLoadError> failed = new AtomicReference<>();
            loader.loadAd(data, size, new CoreCtvBannerAdLoadListener() {
                @Override public void onAdFailedToLoad(CoreCtvAdLoadError error) { failed.set(error); }
                @Override public void onAdLoaded(CoreCtvBannerAd ad) { loaded.set(ad); }
            });
            // cancelLoading is called before the looper is idled. If neither callback then
            // arrives, await ends with a timeout AssertionError.
            if (args.containsKey("cancel")) loader.cancelLoading();
            await(() -> loaded.get() != null || failed.get() != null);
            if (failed.get() != null) System.out.println("[banner] load (listener): " + describe(failed.get()));
            // Returns null when loading failed; the error has already been printed.
            return loaded.get();
        }
        // The suspending overload receives the continuation as its last argument.
        CoreCtvBannerAdLoadResult result = suspended(continuation -> loader.loadAd(data, size, continuation));
        if (result instanceof CoreCtvBannerAdLoadResult.Failure) {
            System.out.println("[banner] load (suspend): " + describe(((CoreCtvBannerAdLoadResult.Failure) result).getError()));
            return null;
        }
        return ((CoreCtvBannerAdLoadResult.Success) result).getValue();
    }

    static void banner(Map<String, String> args) throws InterruptedException {
        CoreCtvBannerAdLoader loader = new CoreCtvBannerAdLoader(app());
        CoreCtvBannerAd first = loadBanner(loader, args);
        // A null ad means the load failure has already been printed.
        if (first == null) return;
        System.out.println("[banner] loaded: unit " + first.getAdInfo().getAdUnitId() + ", size "
                + first.getAdInfo().getResponseAdSize().getWidth() + "x" + first.getAdInfo().getResponseAdSize().getHeight()
                + " " + first.getAdInfo().getResponseAdSize().getSizeType());
        // The listener is set before bind and click, so any events they trigger are printed under
        // the name first.
        first.setAdEventListener(bannerEvents("first"));
        FrameLayout container = new FrameLayout(app());
        CoreCtvAdBindingResult bound = first.bind(() -> container);
        if (bound instanceof CoreCtvAdBindingResult.Failure) {
            System.out.println("[banner] bind first: " + describe(bound));
            return;
        }
        System.out.println("[banner] bind first: " + describe(bound) + "; container shows " + describe(container));
        // The first ad's view is kept so that, after the second ad is bound, the code can check
        // whether the view was detached and whether its click listener remains.
        View firstView = container.getChildAt(0);
        firstView.performClick();
        System.out.println("[banner] opened: " + opened());
        // The same loader and args are reused. The server builds a new ad for this request, so its
        // impression serial is one higher.
        CoreCtvBannerAd second = loadBanner(loader, args);
        second.setAdEventListener(bannerEvents("second"));
        System.out.println("[banner] re-bind: second into the same container: " + describe(second.bind(() -> container))
                + "; container shows " + describe(container) + "; first's view detached: " + (firstView.getParent() == null)
                + ", still clickable: " + firstView.hasOnClickListeners());
    }

    static CoreCtvBannerAdEventListener bannerEvents(String name) {
        return new CoreCtvBannerAdEventListener() {
            @Override public void onAdClicked(CoreCtvAdClickResult result) {
                System.out.println("[banner] " + name + " clicked: " + describe(result));
            }

            @Override public void onImpression(CoreCtvImpressionData data) {
                // A null impression payload prints as null.
                System.out.println("[banner] " + name + " impression: " + (data == null ? null : data.getRawData()));
            }
        };
    }

    // ---- 2. CTV showcase ----

    static CoreCtvShowcaseAd loadShowcase(Map<String, String> args) throws InterruptedException {
        // Each showcase load builds its own loader, unlike the banner job, which shares one loader
        // across both loads.
        CoreCtvShowcaseAdLoader loader = new CoreCtvShowcaseAdLoader(app());
        int[] wh = size(args);
        CoreCtvShowcaseAdRequestData data = new CoreCtvShowcaseAdRequestData(args.getOrDefault("unit", "R-CTV-2"),
                null, null, null, null, null, null, null, null);
        CoreCtvShowcaseAdSize size = new CoreCtvShowcaseAdSize(wh[0], wh[1],
                fixed(args) ? CoreCtvShowcaseAdSize.SizeType.FIXED : CoreCtvShowcaseAdSize.SizeType.FLEXIBLE);
        if ("listener".equals(args.get("api"))) {
            AtomicReference<CoreCtvShowcaseAd> loaded = new AtomicReference<>();
            AtomicReference<CoreCtvAdLoadError> failed = new AtomicReference<>();
            loader.loadAd(data, size, new CoreCtvShowcaseAdLoadListener() {
                @Override public void onAdFailedToLoad(CoreCtvAdLoadError error) { failed.set(error); }
                @Override public void onAdLoaded(CoreCtvShowcaseAd ad) { loaded.set(ad); }
            });
            await(() -> loaded.get() != null || failed.get() != null);
            if (failed.get() != null) System.out.println("[showcase] load (listener): " + describe(failed.get()));
            return loaded.get();
        }
        CoreCtvShowcaseAdLoadResult result = suspended(continuation -> loader.loadAd(data, size, continuation));
        if (result instanceof CoreCtvShowcaseAdLoadResult.Failure) {
            System.out.println("[showcase] load (suspend): " + describe(((CoreCtvShowcaseAdLoadResult.Failure) result).getError()));
            return null;
        }
        return ((CoreCtvShowcaseAdLoadResult.Success) result).getValue();
    }

    static void showcase(Map<String, String> args) throws InterruptedException {
        CoreCtvShowcaseAd ad = loadShowcase(args);
        if (ad == null) return;
        System.out.println("[showcase] loaded: unit " + ad.getAdInfo().getAdUnitId() + ", size "
                + ad.getAdInfo().getResponseAdSize().getWidth() + "x" + ad.getAdInfo().getResponseAdSize().getHeight());
        ad.setAdEventListener(new CoreCtvShowcaseAdEventListener() {
            @Override public void onAdClicked(CoreCtvAdClickResult result) {
                System.out.println("[showcase] clicked: " + describe(result));
            }

            @Override public void onImpression(CoreCtvImpressionData data) {
                System.out.println("[showcase] impression: " + (data == null ? null : data.getRawData()));
            }
        });
        FrameLayout preview = new FrameLayout(app());
        // The preview is bound into its own container, separate from the full ad's container.
        System.out.println("[showcase] bindPreview: " + describe(ad.bindPreview(() -> preview)) + "; preview shows " + describe(preview));
        FrameLayout full = new FrameLayout(app());
        System.out.println("[showcase] bindAd: " + describe(ad.bindAd(() -> full)) + "; container shows " + describe(full));
        // Clicks only when bindAd actually added a view.
        if (full.getChildCount() > 0) {
            full.getChildAt(0).performClick();
            System.out.println("[showcase] opened: " + opened());
        }
        FrameLayout other = new FrameLayout(app());
        // Binds the same ad a second time and prints both containers, showing whether the old
        // container still holds the ad's view.
        System.out.println("[showcase] re-bind into another container: " + describe(ad.bindAd(() -> other))
                + "; new container shows " + describe(other) + "; old container shows " + describe(full));
    }

    // ---- 3. Retail media ----

    /** A rating view of the app. */
    static class RatingView extends TextView implements Rating {
        RatingView() {
            super(app());
        }

        /**
         * With the served rating of 4.5 this shows "rated 4.5".
         */
        @Override public void setRating(Float rating) {
            setText("rated " + rating);
        }
    }

    static RetailMediaAdViewBinder retailBinder(FrameLayout root, CustomMediaView media, TextView badge, List<String> clicks) {
        // The name badge matches the custom_assets key served by ad(). A click on this view adds
        // "custom asset badge" to the same clicks list the ad listener writes to.
        CustomAssetView custom = new CustomAssetView("badge", badge, name -> clicks.add("custom asset " + name));
        // Each asset gets a fresh TextView; after binding, the values are read back through the
        // binder's getters.
        return new RetailMediaAdViewBinder.Builder(root)
                .setTitleView(new TextView(app()))
                .setBodyView(new TextView(app()))
                .setPriceView(new TextView(app()))
                .setSponsoredView(new TextView(app()))
                .setCallToActionView(new TextView(app()))
                .setRatingView(new RatingView())
                .setCustomAssetViews(List.of(custom))
                .setCustomMediaView(media)
                .build();
    }

    static RetailMedia loadRetail(Map<String, String> args) throws InterruptedException {
        AtomicReference<RetailMedia> loaded = new AtomicReference<>();
        AtomicReference<AdRequestError> failed = new AtomicReference<>();
        new RetailMediaAdLoader(app()).loadAd(args.getOrDefault("unit", "R-RM-1"), new RetailMediaLoadListener() {
            @Override public void onAdLoaded(RetailMedia retailMedia) { loaded.set(retailMedia); }
            @Override public void onAdFailedToLoad(AdRequestError error) { failed.set(error); }
        });
        // The same bounded looper pumping as for the CTV loads; exactly one of the two references
        // ends up set.
        await(() -> loaded.get() != null || failed.get() != null);
        if (failed.get() != null) {
            System.out.println("[retail] load: error " + failed.get().getCode() + ": " + failed.get().getDescription());
        }
        return loaded.get();
    }

    static void retail(Map<String, String> args) throws InterruptedException {
        RetailMedia media = loadRetail(args);
        if (media == null) return;
        // Only the first ad in the response is exercised.
        RetailMediaAd ad = media.getRetailMediaAds().get(0);
        System.out.println("[retail] loaded " + media.getRetailMediaAds().size() + " ad(s): " + ad.getAdType() + ", unit "
                + ad.getAdInfo().getAdUnitId() + ", title " + ad.getAdAssets().getTitle() + ", rating " + ad.getAdAssets().getRating());
        // A mutable flag that the lambda below can set; the lambda cannot assign a local variable.
        AtomicReference<Boolean> imagesDone = new AtomicReference<>(false);
        // The listener is registered before loadImages, so a completion that arrives during the
        // call is not missed.
        ad.addImageLoadingListener(() -> imagesDone.set(true));
        ad.loadImages();
        await(imagesDone::get);
        System.out.println("[retail] images loaded");
        List<String> clicks = new ArrayList<>();
        ad.setRetailMediaAdEventListener(new RetailMediaAdEventListener() {
            @Override public void onAdClicked() { clicks.add("ad"); }
            @Override public void onLeftApplication() { clicks.add("left the app"); }
            @Override public void onImpression(String data) { System.out.println("[retail] impression: " + data); }
        });
        // Child 0 is the app's own product card and child 1 is the MediaView; their visibility
        // after binding is printed below.
        CustomMediaView customMedia = new CustomMediaView(app());
        TextView product = new TextView(app());
        product.setText("app's product card");
        customMedia.addView(product);
        customMedia.addView(new MediaView(app()));
        TextView badge = new TextView(app());
        FrameLayout root = new FrameLayout(app());
        RetailMediaAdViewBinder binder = retailBinder(root, customMedia, badge, clicks);
        System.out.println("[retail] binder asset views: " + binder.getAssetViews().keySet()
                + ", custom assets: " + binder.getCustomAssets().size());
        // bind reports failure by throwing RetailMediaAdException; the job prints the message and
        // stops without clicking.
        try {
            media.bind(binder);
            System.out.println("[retail] bound: title " + binder.getTitleView().getText() + ", body " + binder.getBodyView().getText()
                    + ", price " + binder.getPriceView().getText() + ", rating " + ((TextView) binder.getRatingView()).getText()
                    + ", badge " + badge.getText());
        } catch (RetailMediaAdException e) {
            System.out.println("[retail] bind failed: " + e.getMessage());
            return;
        }
        System.out.println("[retail] custom media view: product card "
                + (product.getVisibility() == View.VISIBLE ? "shown" : "hidden") + ", media view "
                + (customMedia.getChildAt(1).getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", native media view " + (binder.getMediaView() == null ? "none" : "the MediaView"));
        // The call-to-action click comes first and the badge click second, so the clicks list
        // shows the events in the order they fire.
        binder.getCallToActionView().performClick();
        badge.performClick();
        System.out.println("[retail] clicks: " + clicks + "; opened: " + opened());
    }
}
