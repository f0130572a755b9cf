/*
 * Turns one ad object of a campaign answer into the SDK's ad model. Most getters read the JSON
 * again on each call, and derived values such as the source, media type and ad type all follow the
 * same order of preference: video, then VPAID script, then image. The static `answers` map is
 * shared by every thread. A parser stores the ads of an answer under its log id, and a loader
 * later calls `lookup` to take one ad per request. Playback flags, listeners and the renderer are
 * per-ad state that the host sets as it shows the ad.
 */
package com.talmevex.adsdk.controller.campaign;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.api.config.AdLoaderConfig;
import com.talmevex.adsdk.api.config.InteractionConfig;
import com.talmevex.adsdk.api.core.AdHostContainer;
import com.talmevex.adsdk.api.core.AdRenderCallback;
import com.talmevex.adsdk.api.core.AdTemplate;
import com.talmevex.adsdk.api.data.AdSource;
import com.talmevex.adsdk.api.nativead.NativeAdDelegate;
import com.talmevex.adsdk.base.common.utils.SignUtils;
import com.talmevex.adsdk.base.common.utils.StringUtils;
import com.talmevex.adsdk.controller.config.AdConfig;
import com.talmevex.adsdk.controller.config.LayoutConfig;
import com.talmevex.adsdk.inner.render.ad.model.RenderHost;
import com.talmevex.adsdk.inner.render.ad.model.RenderSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad of a campaign answer, read from its JSON object; each getter reads the key of its own
 * name ("title", "click_url", ...). The answers are kept by log id until the request that asked
 * for them takes its ad.
 */
public final class CampaignAd implements NativeAdDelegate {

    /**
     * Guarded by synchronizing on the map itself. Each list is a copy owned by the map. An entry
     * is dropped once its last ad has been taken.
     */
    private static final Map<String, List<CampaignAd>> answers = new HashMap<>();

    @NonNull
    private final JSONObject json;
    /**
     * Set when the ad is parsed. It is both the value `getTimestamp` returns and the start point
     * for `isExpired`.
     */
    private final long receivedAt = System.currentTimeMillis();
    private final AdHostContainer nativeHost = new AdHostContainer();
    private final InteractionConfig interactionConfig;
    private String title;
    private int position;
    private int status;
    private long loadTime;
    private long eventTime;
    private boolean started;
    private boolean paused;
    private boolean muted;
    private int size;
    private long volume = 100;
    private int frameRate;
    private int orientation;
    private String skipText;
    private AdRenderCallback eventListener;
    private RenderHost.RenderListener primaryListener;
    private RenderHost.RenderListener secondaryListener;
    private RenderSettings renderer;

    /**
     * The title is copied once so `setTitle` can override it. A missing "layout" becomes an empty
     * object, so `interactionConfig` is never null. Entries of "renders" that are not objects are
     * skipped.
     */
    public CampaignAd(@NonNull JSONObject json) {
        this.json = json;
        this.title = json.optString("title");
        JSONObject layout = json.optJSONObject("layout");
        this.interactionConfig = new LayoutConfig(layout != null ? layout : new JSONObject());
        // Only the exact value 1 mutes the ad; a missing key, 0 or any other number leaves it
        // unmuted.
        this.muted = json.optInt("muted", 0) == 1;
        this.renderer = new RenderSettings();
        JSONArray renders = json.optJSONArray("renders");
        for (int i = 0; renders != null && i < renders.length(); i++) {
            JSONObject render = renders.optJSONObject(i);
            if (render != null) {
                renderer.renderHosts.add(new RenderHost(render.optString("video"), render.optString("html")));
            }
        }
    }

    /**
     * Keeps the ads of one answer under its log id.
     */
    public static void store(String logId, List<CampaignAd> ads) {
        synchronized (answers) {
            // A null log id is kept under the empty key, the same key `lookup` uses. A second
            // answer with the same id replaces the first. Copying the list keeps later changes by
            // the caller out of the map.
            answers.put(StringUtils.nullToEmpty(logId), new ArrayList<>(ads));
        }
    }

    /**
     * Takes the first ad of the answer that is for this placement (or names none).
     */
    @Nullable
    public static CampaignAd lookup(AdLoaderConfig placement, String logId) {
        synchronized (answers) {
            // The ads are handed out one at a time, in answer order, and each ad is taken only
            // once.
            List<CampaignAd> ads = answers.get(StringUtils.nullToEmpty(logId));
            if (ads == null) {
                return null;
            }
            for (CampaignAd ad : ads) {
                String pid = ad.getPlacementId();
                // An ad with an empty "pid" fits any placement. Example: the answer [A with pid
                // "", B with pid "s1"] and slot "s2": A is taken. A second lookup for "s2" returns
                // null and leaves B stored.
                if (StringUtils.isEmpty(pid) || pid.equals(placement.getSlotId())) {
                    // The remove inside the for-each loop is followed at once by a return.
                    // Continuing the loop after it would make the iterator throw
                    // ConcurrentModificationException.
                    ads.remove(ad);
                    if (ads.isEmpty()) {
                        answers.remove(StringUtils.nullToEmpty(logId));
                    }
                    return ad;
                }
            }
            return null;
        }
    }

    private String text(String key) {
        // `isNull` is true both for a missing key and for a JSON null. The check stops a JSON null
        // from coming out as the text "null". Numbers are returned as their text.
        return json.isNull(key) ? "" : json.optString(key, "");
    }

    @Nullable
    private String optional(String key) {
        String value = text(key);
        // Maps "" to null so callers can test for presence with `!= null`, as the ad-type and
        // source choices do.
        return value.isEmpty() ? null : value;
    }

    // ── AdInfo ─────────────────────────────────────────────────────────────

    @Override
    public int getType() {
        return json.optInt("type", 1);
    }

    @Override
    public int getDuration() {
        return json.optInt("duration", 1);
    }

    @Override
    public int getWidth() {
        return json.optInt("width", 0);
    }

    @Override
    public int getHeight() {
        return json.optInt("height", 0);
    }

    @Override
    public String getPlacementId() {
        return text("pid");
    }

    @NonNull
    @Override
    public String getTitle() {
        return StringUtils.nullToEmpty(title);
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSubtitle() {
        return text("subtitle");
    }

    @NonNull
    @Override
    public String getBody() {
        return text("body");
    }

    @Override
    public String getCallToAction() {
        return text("cta");
    }

    @NonNull
    @Override
    public String getImageUrl() {
        return text("image");
    }

    @Nullable
    @Override
    public String getVideoUrl() {
        return optional("video");
    }

    @Nullable
    @Override
    public String getVastXml() {
        return optional("vast");
    }

    @Nullable
    @Override
    public String getEndCard() {
        return optional("endcard");
    }

    /**
     * The VPAID creative script, when the ad is a VPAID one.
     */
    @Nullable
    @Override
    public String getCreativeUrl() {
        return optional("vpaid");
    }

    @Override
    public String getBrand() {
        return text("brand");
    }

    @Override
    public String getDescription() {
        return text("description");
    }

    @NonNull
    @Override
    public AdCreative getSettings() {
        return creative;
    }

    @Nullable
    @Override
    public List<AdTrackingInfo> getTrackers() {
        return null;
    }

    @Override
    public boolean isClickable() {
        return !StringUtils.isEmpty(getClickUrl());
    }

    @Override
    public String getClickUrl() {
        return text("click_url");
    }

    @Override
    public String getLandingUrl() {
        return text("landing_url");
    }

    @Override
    public String getImpressionUrl() {
        return text("imp_url");
    }

    @Override
    public double getPrice() {
        return json.optDouble("price", 0);
    }

    @Override
    public String getCurrency() {
        return text("currency");
    }

    /**
     * The creative file that is cached: the video, the VPAID script or the image.
     */
    @Override
    public AdSource getAdSource() {
        // Picks video over VPAID over image. Example: with both "video" and "vpaid" set, the video
        // is cached. With none of the three set, the URL is "". A new `AdSource` is built on each
        // call, with its key signed from the URL.
        String url = getVideoUrl() != null ? getVideoUrl() : getCreativeUrl() != null ? getCreativeUrl() : getImageUrl();
        return new AdSource(url, SignUtils.sign(url));
    }

    @Override
    public AdTemplate getTemplate() {
        return new AdTemplate(text("template"));
    }

    @Override
    public boolean isVerified() {
        return json.optInt("verified", 0) == 1;
    }

    @Override
    public String getNetwork() {
        return text("network");
    }

    @Override
    public long getTimestamp() {
        return receivedAt;
    }

    /**
     * "expire" is the ad's lifetime in seconds from the answer; 0 or absent never expires.
     */
    @Override
    public boolean isExpired() {
        long expire = json.optLong("expire", 0);
        // Example: "expire" 30 means the ad expires once more than 30 000 ms have passed since
        // `receivedAt`. Multiplying by `1000L` keeps the product in long arithmetic.
        return expire > 0 && System.currentTimeMillis() - receivedAt > expire * 1000L;
    }

    @Override
    public int getPriority() {
        return json.optInt("priority", 0);
    }

    @Nullable
    @Override
    public AdPartner getPartner() {
        return null;
    }

    @Override
    public boolean isTest() {
        return json.optInt("test", 0) == 1;
    }

    @NonNull
    @Override
    public String getBidToken() {
        return text("bid_token");
    }

    @NonNull
    @Override
    public String getAdId() {
        return text("id");
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Nullable
    @Override
    public AdExtras[] getImages() {
        return null;
    }

    @Nullable
    @Override
    public AdExtras[] getBannerImages() {
        return null;
    }

    @Nullable
    @Override
    public AdExtras[] getIcons() {
        return null;
    }

    @Nullable
    @Override
    public AdExtras[] getVideos() {
        return null;
    }

    /**
     * Holds only the asset name. Every other value is read through the outer ad on each call, so
     * it follows that ad's JSON.
     */
    private final AdCreative creative = new AdCreative() {
        private String assetName;

        @Override
        public String getAssetUrl() {
            return getAdSource().url;
        }

        @Override
        public String getAssetName() {
            // Until a name is set, the source's resource key serves as the name, so the default
            // matches the file that `isCached` looks for.
            return assetName != null ? assetName : getAdSource().resourceKey;
        }

        @Override
        public void setAssetName(@NonNull String name) {
            assetName = name;
        }

        @Override
        public String getMimeType() {
            // Uses the same preference order as `getAdType`: 3 is video/mp4, 2 is JavaScript, 1 is
            // an image.
            return getVideoUrl() != null ? "video/mp4" : getCreativeUrl() != null ? "text/javascript" : "image/*";
        }

        @Override
        public String getChecksum() {
            return text("checksum");
        }

        @Override
        public Map<String, String> getHeaders() {
            return new HashMap<>();
        }

        @Override
        public int getAssetWidth() {
            return getWidth();
        }

        @Override
        public int getAssetHeight() {
            return getHeight();
        }

        @Override
        public String getUrl() {
            return getClickUrl();
        }
    };

    // ── AdDisplayInfo ───────────────────────────────────────────────────────

    @Override
    public boolean isPreloaded() {
        // Checks the disk on every call.
        return isCached();
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void release() {
        // Resets both flags, so the ad counts as neither started nor paused until `resume` is
        // called.
        started = false;
        paused = false;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void resume() {
        started = true;
        paused = false;
    }

    /**
     * 1 when the creative is cached, else 0.
     */
    @Override
    public int getProgress() {
        return isCached() ? 1 : 0;
    }

    /**
     * The media type: "video", "vpaid" or "image".
     */
    @Override
    public String getToken() {
        return getAdType() == 3 ? "video" : getAdType() == 2 ? "vpaid" : "image";
    }

    @Override
    public Pair<Bitmap, String> getThumbnail() {
        return null;
    }

    @Override
    public void setLoadTime(long time) {
        loadTime = time;
    }

    @Nullable
    @Override
    public AdRenderCallback getEventListener() {
        return eventListener;
    }

    @Override
    public void setEventListener(AdRenderCallback adEvent) {
        eventListener = adEvent;
    }

    @Override
    public boolean isInteractive() {
        return getAdType() == 2;
    }

    @Nullable
    @Override
    public AdPlaybackControl getPlaybackControl() {
        return null;
    }

    @Nullable
    @Override
    public AdTimingInfo getMediaInfo() {
        return null;
    }

    @Nullable
    @Override
    public AdLabel getParentInfo() {
        return null;
    }

    @Nullable
    @Override
    public AdDescription getCreativeInfo() {
        return null;
    }

    @Override
    public boolean isPlaying() {
        // `pause` does not clear `started`, so `resume` after `pause` plays again. A `pause`
        // before any `resume` leaves the ad not playing.
        return started && !paused;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public boolean isFullScreen() {
        // Every type except 2 counts as full screen, including unknown types.
        return getType() != 2;
    }

    @Nullable
    @Override
    public String getSkipLabel() {
        return skipText;
    }

    @Nullable
    @Override
    public String getCloseLabel() {
        return null;
    }

    /**
     * The elapsed-realtime moment the ad was loaded.
     */
    @Override
    public long getLoadTime() {
        return loadTime;
    }

    @Nullable
    @Override
    public String getTrackingUrl() {
        return optional("tracking_url");
    }

    @NonNull
    @Override
    public String getDisplayTitle(Context context) {
        return getTitle();
    }

    @NonNull
    @Override
    public String getDescriptionText(Context context) {
        return getBody();
    }

    /**
     * The media duration in seconds, as the campaign gives it.
     */
    @Override
    public long getExpireTime() {
        return json.optLong("video_duration", 0);
    }

    @Override
    public boolean isClosable() {
        return json.optInt("closable", 1) == 1;
    }

    @Override
    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public boolean setVolume(long volume) {
        // Accepts only 1 to 100 inclusive. Outside that range the old volume, 100 by default,
        // stays and false is returned.
        if (volume < 1 || volume > 100) {
            return false;
        }
        this.volume = volume;
        return true;
    }

    @Override
    public String getLocalizedText(Context context) {
        return getCallToAction();
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public boolean isSkippable() {
        return json.optInt("skippable", 1) == 1;
    }

    /**
     * Every creative with a URL is cached when the ad loads.
     */
    @Override
    public boolean hasLocalResource() {
        // True when any of the video, VPAID or image URL is non-empty, since `getAdSource` falls
        // back through all three.
        return !StringUtils.isEmpty(getAdSource().url);
    }

    /**
     * True while the cached copy of the creative is on disk.
     */
    public boolean isCached() {
        // False when there is no app context, because `getResourcePath` then returns null.
        String path = getResourcePath(getAdSource().resourceKey);
        return path != null && new File(path).exists();
    }

    /**
     * The file a creative is cached in: the SDK's cache folder, under the creative's key.
     */
    @Override
    public String getResourcePath(String resourceKey) {
        Context context = AdConfig.getAppContext();
        if (context == null) {
            return null;
        }
        // Only builds the path `cacheDir/talmevex/<key>`; it creates neither the folder nor the
        // file.
        return new File(new File(context.getCacheDir(), "talmevex"), resourceKey).getPath();
    }

    @Nullable
    @Override
    public String getAppInfo() {
        return optional("bundle");
    }

    @Override
    public void setFrameRate(int rate) {
        frameRate = rate;
    }

    @Override
    public boolean isAutoPlay() {
        return json.optInt("autoplay", 1) == 1;
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void setSkipText(String text) {
        skipText = text;
    }

    @Override
    public String getRequestId() {
        return text("request_id");
    }

    @Override
    public String getSessionId() {
        return text("session_id");
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public String getAdUnitId() {
        return getPlacementId();
    }

    // ── NativeAdDelegate ────────────────────────────────────────────────────

    @Override
    public void setRenderListener(RenderHost.RenderListener listener) {
        primaryListener = listener;
    }

    @Override
    public void setRenderer(RenderSettings settings) {
        renderer = settings;
    }

    @Override
    public RenderHost.RenderListener getPrimaryListener() {
        // Without a set listener, a new one is built from "vast" on every call; it is null when
        // "vast" is empty. The secondary getter below does the same with "html".
        return primaryListener != null ? primaryListener : RenderHost.parsePrimaryListener(getVastXml());
    }

    @Override
    public RenderHost.RenderListener getSecondaryListener() {
        return secondaryListener != null ? secondaryListener : RenderHost.parsePrimaryListener(text("html"));
    }

    @Override
    public RenderSettings getRenderer() {
        return renderer;
    }

    @NonNull
    @Override
    public AdHostContainer getNativeHost() {
        return nativeHost;
    }

    @Override
    public void setSecondaryListener(RenderHost.RenderListener listener) {
        secondaryListener = listener;
    }

    @Override
    public void updateEventTime(long time) {
        eventTime = time;
    }

    @NonNull
    @Override
    public InteractionConfig getInteractionConfig() {
        return interactionConfig;
    }

    @Override
    public int getAdType() {
        // 3 is video, 2 is VPAID and 1 is image. `getToken`, `isInteractive` and the creative's
        // MIME type all derive from this value.
        return getVideoUrl() != null ? 3 : getCreativeUrl() != null ? 2 : 1;
    }

    @Override
    public int getRenderType() {
        return json.optInt("render_type", 1);
    }

    @Override
    public String getAdvertiserName() {
        return text("advertiser");
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the whole ad JSON.
        return "CampaignAd" + json;
    }
}
