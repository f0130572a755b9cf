/*
 * Base class for loaded ads. It wraps the AdContext, treats its AdInfo as a NativeAdDelegate for
 * display data, and routes lifecycle events to the app's AdListener and to AdEventReporter.
 * startLoad is the entry point: it caches the creative file through the shared HttpClient when
 * needed, stamps the load time and only then tells the loader's listener. Shows, show errors,
 * clicks and closes are each reported and then passed to the listener. Clicks also check a weakly
 * held AdManager.AdEventListener that can drop them. destroy clears both listeners on the main
 * thread.
 */
package com.talmevex.adsdk.ad.nativead;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.ad.AdManager;
import com.talmevex.adsdk.ad.interstitial.nativead.landing.LandingPageManager;
import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.AdBid;
import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.api.AdListener;
import com.talmevex.adsdk.api.AdLoader;
import com.talmevex.adsdk.api.core.AdContext;
import com.talmevex.adsdk.api.core.AdDisplayInfo;
import com.talmevex.adsdk.api.core.AdInfo;
import com.talmevex.adsdk.api.core.ClickResult;
import com.talmevex.adsdk.api.nativead.NativeAdDelegate;
import com.talmevex.adsdk.base.common.thread.MainThreadExecutor;
import com.talmevex.adsdk.base.common.utils.FileUtils;
import com.talmevex.adsdk.base.common.utils.StringUtils;
import com.talmevex.adsdk.base.http.HttpCallback;
import com.talmevex.adsdk.base.http.HttpClient;
import com.talmevex.adsdk.base.http.HttpException;
import com.talmevex.adsdk.base.http.HttpResponse;
import com.talmevex.adsdk.base.http.request.ActiveRequest;
import com.talmevex.adsdk.base.http.request.Endpoint;
import com.talmevex.adsdk.base.http.request.HttpRequest;
import com.talmevex.adsdk.inner.report.AdEventReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * A loaded ad: its context, its listener and the cached copy of its creative. Clicks open the
 * ad's click URL in the landing page and are reported.
 */
public abstract class NativeAdHolder<T extends Ad> implements Ad {

    @NonNull
    public final AdContext adContext;
    public boolean destroyed;
    @Nullable
    public WeakReference<AdManager.AdEventListener> eventListenerRef;
    @Nullable
    protected AdListener adListener;
    /**
     * Counts clicks over this holder's whole life and is never reset, so the third click reports
     * 3.
     */
    private int clickCount;
    private int displayState = -1;

    public NativeAdHolder(@NonNull AdContext adContext) {
        this.adContext = adContext;
    }

    @Override
    public void setAdListener(@Nullable AdListener adListener) {
        this.adListener = adListener;
    }

    public AdInfo getDelegate() {
        return adContext.adInfo;
    }

    public NativeAdDelegate getNativeAd() {
        // Casts without checking; when the AdInfo may be of another type, call hasNativeAd first,
        // or a ClassCastException follows.
        return (NativeAdDelegate) adContext.adInfo;
    }

    public boolean hasNativeAd() {
        return adContext.adInfo instanceof NativeAdDelegate;
    }

    public AdDisplayInfo getDisplayInfo() {
        // The native delegate also serves as the display info, so this shares the unchecked cast
        // of getNativeAd.
        return getNativeAd();
    }

    /**
     * The package of the advertised app, or "" when the ad promotes none.
     */
    public String getBundleId() {
        return StringUtils.nullToEmpty(getDisplayInfo().getAppInfo());
    }

    public boolean shouldShowAdvertiser() {
        // Shows the advertiser only when there is a non-empty advertiser name.
        return !StringUtils.isEmpty(getNativeAd().getAdvertiserName());
    }

    public void dispatchState(int state) {
        displayState = state;
    }

    @Override
    public String getCreativeId() {
        return adContext.adInfo.getAdId();
    }

    @Override
    public boolean hasExpired() {
        return adContext.adInfo.isExpired();
    }

    /**
     * An ad with a bid token was loaded for bidding: its bid reports the auction's result.
     */
    @Nullable
    @Override
    public AdBid getBid() {
        final AdInfo info = adContext.adInfo;
        // A null or empty bid token means the ad was not loaded for bidding, so there is no bid
        // object.
        if (StringUtils.isEmpty(info.getBidToken())) {
            return null;
        }
        return new AdBid() {
            @Override
            public String getBidId() {
                return info.getBidToken();
            }

            @Override
            public void notifyWin(@Nullable Double winningPrice, @Nullable String winningCurrency) {
                AdEventReporter.reportWin(info, winningPrice, winningCurrency);
            }

            @Override
            public void notifyLoss(@Nullable Double winningPrice, @Nullable String winningCurrency, int loseReason) {
                // The lose reason is reported as its decimal string, so 102 is sent as "102".
                AdEventReporter.reportLoss(info, winningPrice, winningCurrency, String.valueOf(loseReason));
            }

            @Override
            public double getBiddingPrice() {
                return info.getPrice();
            }
        };
    }

    /**
     * Downloads the creative into the cache (unless it is there), then reports the load.
     */
    public void startLoad(@NonNull final AdLoader.Listener<T> listener) {
        final NativeAdDelegate info = getNativeAd();
        final String url = info.getAdSource().url;
        final String path = info.getResourcePath(info.getAdSource().resourceKey);
        // Nothing is downloaded when the URL is empty, there is no cache path, or the file already
        // exists. In each of these cases the load succeeds at once, on the calling thread, and no
        // download is reported.
        if (StringUtils.isEmpty(url) || path == null || new File(path).exists()) {
            loaded(listener);
            return;
        }
        final long start = System.currentTimeMillis();
        // A plain GET of the creative URL, queued on the shared client.
        HttpRequest request = new HttpRequest<>(0, new Endpoint(url), adContext.appContext);
        request.method = "GET";
        HttpClient.INSTANCE.enqueue(request, new HttpCallback<ActiveRequest, HttpResponse>() {
            @Override
            public HttpResponse createPayload(HttpResponse httpResponse) {
                return httpResponse;
            }

            @Override
            public void onResponse(ActiveRequest request, HttpResponse response) {
                File file = new File(path);
                // The body is written to a temp file and renamed into place only once it has been
                // fully read. The exists check above therefore never finds a partial download.
                File temp = new File(FileUtils.tempPath(path));
                long size = 0;
                FileUtils.ensureFileExists(temp);
                try (InputStream in = response.body; OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    // Stops when read returns -1 at the end of the stream; size adds up the bytes
                    // written, so chunks of 8192 and 1808 give 10000.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        size += n;
                    }
                } catch (Exception e) {
                    // Read or write errors become REQUEST_ERROR and go through onFailure, so the
                    // loader hears onError with the exception's text.
                    onFailure(request, new HttpException(HttpException.REQUEST_ERROR, e.toString()));
                    return;
                }
                // A failed rename also fails the load, with the cache path in the message.
                if (!temp.renameTo(file)) {
                    onFailure(request, new HttpException(HttpException.REQUEST_ERROR, "cache " + path));
                    return;
                }
                // The duration is in wall-clock milliseconds, counted from just before the request
                // was queued.
                AdEventReporter.reportDownloadSuccess(info, url, System.currentTimeMillis() - start, size, false);
                loaded(listener);
            }

            @Override
            public void onFailure(ActiveRequest request, HttpException e) {
                // A failure always reports size 0, however many bytes were read.
                AdEventReporter.reportDownloadResult(info, url, e.code, e.getMessage(), System.currentTimeMillis() - start, 0, false);
                listener.onError(new AdError(e.code, e.getMessage()));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void loaded(AdLoader.Listener<T> listener) {
        // elapsedRealtime is monotonic and keeps counting through deep sleep, so the stamp is not
        // affected by changes to the wall clock.
        getNativeAd().setLoadTime(SystemClock.elapsedRealtime());
        // The cast is unchecked and holds only when this holder is itself a T.
        listener.onAdLoaded((T) this);
    }

    /**
     * The ad is on screen: the listener hears it and the show and impression are reported.
     */
    public void onShown(@Nullable View view, String portion) {
        AdEventReporter.reportShow(adContext.adInfo);
        // The size is sent as width*height, so a 1080 by 1920 view gives "1080*1920"; a null view
        // sends an empty string.
        AdEventReporter.reportImpression(adContext, portion, view == null ? "" : view.getWidth() + "*" + view.getHeight(), 0, 0, view);
        if (adListener != null) {
            // Every show calls onAdOpened and then onAdDisplayed.
            adListener.onAdOpened();
            adListener.onAdDisplayed();
        }
    }

    public void onShowError(AdError error) {
        AdEventReporter.reportVastFailure(adContext.adInfo, error, false);
        if (adListener != null) {
            adListener.onAdError(error);
        }
    }

    public void onClosed() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    /**
     * Opens the click URL (else the landing URL) in the landing page and reports the click. A
     * click on a view that has closed the ad is dropped.
     */
    public void onClicked(@NonNull View view, int area, int source) {
        AdManager.AdEventListener listener = eventListenerRef == null ? null : eventListenerRef.get();
        // When the event listener is stopped, the click is dropped entirely: no landing page, no
        // report and no count.
        if (listener != null && listener.isStopped()) {
            return;
        }
        AdInfo info = adContext.adInfo;
        // The click URL comes first, and an empty one falls back to the landing URL. If that is
        // empty too, open starts nothing, but the click is still counted and reported.
        String url = StringUtils.isEmpty(info.getClickUrl()) ? info.getLandingUrl() : info.getClickUrl();
        ClickResult result = LandingPageManager.open(view.getContext(), url);
        // Counted after the open, so the first click reports 1.
        clickCount++;
        // The tag goes through String.valueOf, so a view without a tag reports "null".
        AdEventReporter.reportClick(adContext, view.getWidth() + "*" + view.getHeight(), String.valueOf(view.getTag()), area,
                source, result.urlType, System.currentTimeMillis() - result.clickTime, clickCount, clickCount, view, url);
        AdEventReporter.reportClickThrough(info, result, adContext);
        // The AdManager listener hears the click before the app's AdListener does.
        if (listener != null) {
            listener.onAdClicked();
        }
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    /**
     * Destroys the ad on the main thread.
     */
    @Override
    public void destroy() {
        MainThreadExecutor.execute(2, new Runnable() {
            @Override
            public void run() {
                // MainThreadExecutor runs the clearing on the main thread, whichever thread
                // destroy is called from.
                destroyInMainThread();
            }
        });
    }

    public void destroyInMainThread() {
        // Once both listeners are cleared, later shows, clicks and closes are still reported but
        // notify no one.
        adListener = null;
        eventListenerRef = null;
    }
}
