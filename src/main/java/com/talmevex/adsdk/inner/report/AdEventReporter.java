/*
 * Builds analytics events for each stage of an ad's life (config fetch, init, request, fill, VAST
 * parsing, media download, show, impression, click, reward, auction and tracker pings) and hands
 * each one to the shared EventDispatcher singleton. Each public reporter creates an EventParams
 * named after the event and puts its own keys. It then merges the shared ad fields through
 * addAdParams and the request fields through addContextParams or addRequestParams, and dispatches.
 * Several helpers write the same keys (pid, load_type, cost, cmp_type), so the order of these
 * calls decides which value is written last. buildParams reuses the same helpers to return the
 * shared fields without dispatching anything.
 */
package com.talmevex.adsdk.inner.report;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.api.BaseAdRequest;
import com.talmevex.adsdk.api.BaseAdRequest.RequestInfo;
import com.talmevex.adsdk.api.core.AdContext;
import com.talmevex.adsdk.api.core.AdDisplayInfo;
import com.talmevex.adsdk.api.core.AdInfo;
import com.talmevex.adsdk.api.core.AdInfoExtended;
import com.talmevex.adsdk.api.core.AdInfoExtended.AdPlacement;
import com.talmevex.adsdk.api.core.AdRenderCallback;
import com.talmevex.adsdk.api.core.ClickResult;
import com.talmevex.adsdk.api.core.LoadTiming;
import com.talmevex.adsdk.base.common.utils.StringUtils;
import com.talmevex.adsdk.inner.report.event.EventParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * All members are static and keep no state between calls; every report builds a fresh EventParams.
 */
public final class AdEventReporter {

    /**
     * Shared body of reportFilled (rslt 1, code 1) and reportFilledError (rslt 0 with the caller's
     * code); load timings are taken from the request's info only when a request exists.
     */
    private static void reportFilledEvent(@NonNull final AdContext adContext, final int rslt, final int code, final String msg) {
        EventParams params = new EventParams("filled");
        params.put("rslt", rslt);
        params.put("code", code);
        params.put("msg", msg);
        final BaseAdRequest adRequest = adContext.adRequest;
        if (adRequest != null) {
            addLoadTiming(params, adRequest.info);
        }
        params.put("tm_scene", "unknown");
        final AdInfo adInfo = adContext.getAdInfo();
        // addContextParams runs after this call (see below), so where both write pid and
        // load_type, the request's values are written last.
        addAdParams(params, adRequest, adInfo);
        if (adInfo instanceof AdDisplayInfo) {
            final AdDisplayInfo adDisplayInfo = (AdDisplayInfo) adInfo;
            final String token = adDisplayInfo.getToken();
            params.put("media_type", token);
            // Row comes from isMuted() and column from isSkippable(); for example, muted and not
            // skippable gives cmpTypes[1][0], which is "2".
            final String cmpType = cmpTypes[adDisplayInfo.isMuted() ? 1 : 0][adDisplayInfo.isSkippable() ? 1 : 0];
            params.put("cmp_type", cmpType);
            // Only a getDuration() of 1 adds the asset fields; the same value is sent as adx_type
            // by addAdParams.
            if (adDisplayInfo.getDuration() == 1) {
                params.put("part_support", adDisplayInfo.isAutoPlay() ? "1" : "0");
                params.put("asset_status", "unknown");
                params.put("media_type", token);
                // asset_cache is 1 only when getProgress() is exactly 1, otherwise 0.
                params.put("asset_cache", adDisplayInfo.getProgress() == 1 ? 1 : 0);
            }
        }
        addContextParams(params, adRequest);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * Reports a failed fill as rslt 0, with the caller's code and message.
     */
    public static void reportFilledError(@NonNull final AdContext adContext, final int code, final String msg) {
        reportFilledEvent(adContext, 0, code, msg);
    }

    /**
     * Unlike the fill event, request fields are added before ad fields here, so adInfo's pid
     * (getTitle) is written last when both exist; with a null adInfo only request fields are sent.
     */
    private static void reportRequestResult(final int rslt, final int code, final String msg, final BaseAdRequest adRequest, final AdInfo adInfo) {
        EventParams params = new EventParams("request");
        params.put("rslt", rslt);
        params.put("code", code);
        params.put("msg", msg);
        if (adRequest != null) {
            addLoadTiming(params, adRequest.info);
        }
        addContextParams(params, adRequest);
        addAdParams(params, adRequest, adInfo);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * creative_size comes from the first available source: the display info's render callback,
     * else the extended info's render options, else the passed view's current size. A display info
     * with no callback sends no size even if a view is given. Sizes are written as width*height,
     * for example 320 and 50 give "320*50".
     */
    public static void reportImpression(@NonNull final AdContext adContext, final String portion, final String adSize, final long renderCost, final long cost, final View view) {
        EventParams params = new EventParams("impression");
        params.put("portion", portion);
        params.put("ad_size", adSize);
        final AdInfo adInfo = adContext.getAdInfo();
        final boolean displayInfo = adInfo instanceof AdDisplayInfo;
        if (displayInfo) {
            final AdRenderCallback eventListener = ((AdDisplayInfo) adInfo).getEventListener();
            if (eventListener != null) {
                params.put("creative_size", StringUtils.format("%1$d*%2$d", eventListener.width, eventListener.height));
            }
        } else if (adInfo instanceof AdInfoExtended) {
            final AdPlacement renderOptions = ((AdInfoExtended) adInfo).getRenderOptions();
            if (renderOptions != null) {
                params.put("creative_size", StringUtils.format("%1$d*%2$d", renderOptions.getWidth(), renderOptions.getHeight()));
            }
        } else if (view != null) {
            params.put("creative_size", StringUtils.format("%1$d*%2$d", view.getWidth(), view.getHeight()));
        }
        // mraid is sent only for a non-empty placement id.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getPlacementId())) {
            params.put("mraid", adInfo.getPlacementId());
        }
        params.put("cost", String.valueOf(cost));
        params.put("render_cost", String.valueOf(renderCost));
        if (displayInfo) {
            final AdDisplayInfo adDisplayInfo = (AdDisplayInfo) adInfo;
            params.put("media_type", adDisplayInfo.getToken());
            final String cmpType = cmpTypes[adDisplayInfo.isMuted() ? 1 : 0][adDisplayInfo.isSkippable() ? 1 : 0];
            params.put("cmp_type", cmpType);
            if (adDisplayInfo.getDuration() == 1) {
                params.put("asset_status", "unknown");
                params.put("media_type", adDisplayInfo.getToken());
            }
        }
        // The request is passed as null here, so ad fields carry no load_type; addRequestParams
        // then adds request fields only when the context holds a request.
        addAdParams(params, null, adInfo);
        addRequestParams(params, adContext);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * Same fields and order as reportImpression; only the event name "viewable_imp" differs.
     */
    public static void reportViewableImpression(@NonNull final AdContext adContext, final String portion, final String adSize, final long renderCost, final long cost, final View view) {
        EventParams params = new EventParams("viewable_imp");
        params.put("portion", portion);
        params.put("ad_size", adSize);
        final AdInfo adInfo = adContext.getAdInfo();
        final boolean displayInfo = adInfo instanceof AdDisplayInfo;
        if (displayInfo) {
            final AdRenderCallback eventListener = ((AdDisplayInfo) adInfo).getEventListener();
            if (eventListener != null) {
                params.put("creative_size", StringUtils.format("%1$d*%2$d", eventListener.width, eventListener.height));
            }
        } else if (adInfo instanceof AdInfoExtended) {
            final AdPlacement renderOptions = ((AdInfoExtended) adInfo).getRenderOptions();
            if (renderOptions != null) {
                params.put("creative_size", StringUtils.format("%1$d*%2$d", renderOptions.getWidth(), renderOptions.getHeight()));
            }
        } else if (view != null) {
            params.put("creative_size", StringUtils.format("%1$d*%2$d", view.getWidth(), view.getHeight()));
        }
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getPlacementId())) {
            params.put("mraid", adInfo.getPlacementId());
        }
        params.put("cost", String.valueOf(cost));
        params.put("render_cost", String.valueOf(renderCost));
        if (displayInfo) {
            final AdDisplayInfo adDisplayInfo = (AdDisplayInfo) adInfo;
            params.put("media_type", adDisplayInfo.getToken());
            final String cmpType = cmpTypes[adDisplayInfo.isMuted() ? 1 : 0][adDisplayInfo.isSkippable() ? 1 : 0];
            params.put("cmp_type", cmpType);
            if (adDisplayInfo.getDuration() == 1) {
                params.put("asset_status", "unknown");
                params.put("media_type", adDisplayInfo.getToken());
            }
        }
        addAdParams(params, null, adInfo);
        addRequestParams(params, adContext);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * A successful show sends code 0 and empty msg and url; promptType 0 leaves scene out.
     */
    public static void reportShow(@NonNull final AdInfo adInfo) {
        reportShowEvent(adInfo, 1, 0, "", "", 0);
    }

    /**
     * The wrapper URL is sent under both wrap_url and failed_url, and video_url takes
     * getRequestId() for display infos; no request fields are added.
     */
    private static void reportVast(@NonNull final AdInfo adInfo, final int rslt, final int code, final String msg, final int layer, final String wrapUrl, final long cost, final int loadType) {
        EventParams params = new EventParams("vast");
        params.put("rslt", rslt);
        params.put("code", code);
        params.put("msg", msg);
        params.put("wrap_url", wrapUrl);
        params.put("cost", String.valueOf(cost));
        params.put("layer", String.valueOf(layer));
        params.put("failed_url", wrapUrl);
        if (adInfo instanceof AdDisplayInfo) {
            params.put("video_url", ((AdDisplayInfo) adInfo).getRequestId());
        }
        params.put("load_type", loadType);
        addAdParams(params, null, adInfo);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * scene is added only for a positive promptType: reportShow passes 0, and reportVastFailure
     * passes 1 or 2.
     */
    private static void reportShowEvent(@NonNull final AdInfo adInfo, final int rslt, final int code, final String msg, final String vastUrl, final int promptType) {
        EventParams params = new EventParams("show");
        params.put("rslt", rslt);
        params.put("code", code);
        params.put("msg", msg);
        params.put("url", vastUrl);
        if (promptType > 0) {
            params.put("scene", promptType);
        }
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getPlacementId())) {
            params.put("mraid", adInfo.getPlacementId());
        }
        addAdParams(params, null, adInfo);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * addAdParams runs before the display fields here, so cmp_type is written twice with the same
     * value.
     */
    private static void reportDownload(@NonNull final AdInfo adInfo, final int rslt, final int code, final String msg, final String mediaUrl, final long cost, final long size, final boolean resumeSupport) {
        EventParams params = new EventParams("download");
        params.put("rslt", rslt);
        params.put("code", code);
        params.put("msg", msg);
        params.put("breakpoint", resumeSupport ? "1" : "0");
        params.put("size", String.valueOf(size));
        params.put("cost", String.valueOf(cost));
        params.put("video_url", mediaUrl);
        addAdParams(params, null, adInfo);
        if (adInfo instanceof AdDisplayInfo) {
            final AdDisplayInfo adDisplayInfo = (AdDisplayInfo) adInfo;
            final String token = adDisplayInfo.getToken();
            params.put("media_type", token);
            final String cmpType = cmpTypes[adDisplayInfo.isMuted() ? 1 : 0][adDisplayInfo.isSkippable() ? 1 : 0];
            params.put("cmp_type", cmpType);
            if (adDisplayInfo.getDuration() == 1) {
                params.put("asset_status", "unknown");
                params.put("media_type", token);
                // Resume support takes precedence: it gives 2 even when progress is 1; otherwise a
                // progress of 1 gives 1, and anything else gives 0.
                int cache = 0;
                if (resumeSupport) {
                    cache = 2;
                } else if (adDisplayInfo.getProgress() == 1) {
                    cache = 1;
                }
                params.put("asset_cache", cache);
            }
        }
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * Successful VAST load: rslt 1, code 1 and empty msg.
     */
    public static void reportVastLoaded(@NonNull final AdInfo adInfo, final int layer, final long cost, int loadType, String wrapUrl) {
        reportVast(adInfo, 1, 1, "", layer, wrapUrl, cost, loadType);
    }

    /**
     * play_path is 1 for loadType 0 or 1, and 2 for any other value, such as 2 or -1.
     */
    public static void reportVideoPlay(@NonNull final AdInfo adInfo, final int progress, final String mediaUrl, final int loadType) {
        EventParams params = new EventParams("video_play");
        params.put("play_path", loadType == 0 || loadType == 1 ? 1 : 2);
        params.put("video_url", mediaUrl);
        params.put("asset_status", "unknown");
        params.put("play_status", String.valueOf(progress));
        params.put("track_url", "unknown");
        if (adInfo instanceof AdDisplayInfo) {
            final AdDisplayInfo adDisplayInfo = (AdDisplayInfo) adInfo;
            final AdRenderCallback eventListener = adDisplayInfo.getEventListener();
            if (eventListener != null) {
                params.put("actual_duration", String.valueOf(eventListener.duration));
            }
            // video_duration is taken from getExpireTime(), while actual_duration comes from the
            // render callback's duration.
            params.put("video_duration", String.valueOf(adDisplayInfo.getExpireTime()));
        }
        addAdParams(params, null, adInfo);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * Failed VAST load: rslt 0, with the caller's code and message.
     */
    public static void reportVastError(@NonNull final AdInfo adInfo, final int layer, final String wrapUrl, final long cost, final int code, final String msg, int loadType) {
        reportVast(adInfo, 0, code, msg, layer, wrapUrl, cost, loadType);
    }

    /**
     * Sends nothing for a null adInfo. A null error is sent as code 0 with an empty message, and
     * the event goes out as "show" with scene 2 when resume is supported, else 1.
     */
    public static void reportVastFailure(@Nullable final AdInfo adInfo, @Nullable final AdError adError, final boolean resumeSupport) {
        if (adInfo == null) {
            return;
        }
        reportShowEvent(adInfo, 0, adError != null ? adError.getCode() : 0, adError != null ? adError.getMessage() : "", "", resumeSupport ? 2 : 1);
    }

    /**
     * video_url and cost are fixed to "unknown"; ad and request fields come from the context's
     * request with the given adInfo.
     */
    public static void reportReward(@NonNull final AdInfo adInfo, @NonNull final AdContext adContext) {
        EventParams params = new EventParams("reward_callback");
        params.put("video_url", "unknown");
        if (adInfo instanceof AdDisplayInfo) {
            final AdDisplayInfo adDisplayInfo = (AdDisplayInfo) adInfo;
            final AdRenderCallback eventListener = adDisplayInfo.getEventListener();
            if (eventListener != null) {
                params.put("actual_duration", String.valueOf(eventListener.duration));
            }
            params.put("video_duration", String.valueOf(adDisplayInfo.getExpireTime()));
        }
        params.put("cost", "unknown");
        addAdParams(params, adContext.adRequest, adInfo);
        addRequestParams(params, adContext);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * adInfo is read without a null check (getWidth, getPlacementId), so callers must pass a
     * non-null one; its width is sent as scene.
     */
    public static void reportClickThrough(final AdInfo adInfo, @NonNull final ClickResult clickResult, @Nullable final AdContext adContext) {
        EventParams params = new EventParams("click_through");
        params.put("rslt_type", clickResult.resultType);
        params.put("url", clickResult.url);
        params.put("source", clickResult.source);
        params.put("url_type", clickResult.urlType);
        params.put("rslt", clickResult.success ? 1 : 0);
        params.put("scene", adInfo.getWidth());
        // cost is measured against System.currentTimeMillis(), so clickTime must be a wall-clock
        // millisecond stamp.
        params.put("cost", System.currentTimeMillis() - clickResult.clickTime);
        if (!TextUtils.isEmpty(adInfo.getPlacementId())) {
            params.put("mraid", adInfo.getPlacementId());
        }
        // When a context is given, the shared ad fields come from the context's ad info and
        // request rather than from the adInfo argument.
        if (adContext != null) {
            addAdParams(params, adContext.adRequest, adContext.getAdInfo());
        } else {
            addAdParams(params, null, adInfo);
        }
        addRequestParams(params, adContext);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * A win puts the price and bidder in the second_* slots and leaves first_* and loss_reason
     * empty or null.
     */
    public static void reportWin(@NonNull final AdInfo adInfo, @Nullable final Double price, @Nullable final String bidder) {
        reportAuction("win", adInfo, null, null, price, bidder, null);
    }

    /**
     * A loss puts the price and bidder in the first_* slots, leaves second_* empty, and sends the
     * reason as loss_reason.
     */
    public static void reportLoss(@NonNull final AdInfo adInfo, @Nullable final Double price, @Nullable final String bidder, final String reason) {
        final Map<String, String> params = new HashMap<>();
        reportAuction("loss", adInfo, price, bidder, null, null, reason);
    }

    /**
     * The event's rslt is fixed to 0, and the caller's rslt argument is sent as code.
     */
    public static void reportDownloadResult(@NonNull final AdInfo adInfo, final String url, final int rslt, final String msg, final long cost, final long size, final boolean resumeSupport) {
        reportDownload(adInfo, 0, rslt, msg, url, cost, size, resumeSupport);
    }

    /**
     * Successful download: rslt 1, code 1 and empty msg.
     */
    public static void reportDownloadSuccess(@NonNull final AdInfo adInfo, final String url, final long cost, final long size, final boolean resumeSupport) {
        reportDownload(adInfo, 1, 1, "", url, cost, size, resumeSupport);
    }

    /**
     * Config-fetch event with no ad fields; msg is derived from code, and codes outside the switch
     * leave it empty.
     */
    public static void reportAppSetting(final int rslt, final int code, final String url, final boolean skip, final int scene, final int netType, final String country) {
        String msg = "";
        switch (code) {
            case 902:
                msg = "config parse error";
                break;
            case 904:
                // Codes 904, 900 and 901 append the code and url; for example, 901 with url u
                // gives "request timeout:901:u".
                msg = "unkonwn code:" + code + ":" + url;
                break;
            case 903:
                msg = "config no code parameter";
                break;
            case 900:
                msg = "request error:" + code + ":" + url;
                break;
            case 901:
                msg = "request timeout:" + code + ":" + url;
                break;
        }
        final EventParams params = new EventParams("appsetting");
        params.put("rslt", rslt);
        params.put("code", code);
        params.put("country", country);
        params.put("msg", msg);
        params.put("scene", scene);
        // state is "0" when skipped and "1" otherwise; netType is sent under the key retry.
        params.put("state", skip ? "0" : "1");
        params.put("retry", netType);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * HTML render event: mraid is read from the adInfo argument, while the shared ad fields prefer
     * the context when one is given.
     */
    public static void reportHtml(final int rslt, final AdInfo adInfo, final long cost, @Nullable final AdContext adContext) {
        final EventParams params = new EventParams("html");
        params.put("rslt", rslt);
        params.put("cost", String.valueOf(cost));
        params.put("msg", "");
        if (adInfo instanceof AdInfoExtended) {
            final boolean preload = ((AdInfoExtended) adInfo).isReady();
            // preload is written straight into the params map as "1" when isReady() is true and
            // "0" otherwise.
            params.params.put("preload", String.valueOf(preload ? 1 : 0));
        }
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getPlacementId())) {
            params.put("mraid", adInfo.getPlacementId());
        }
        BaseAdRequest adRequest = null;
        AdInfo info = adInfo;
        if (adContext != null) {
            adRequest = adContext.adRequest;
            info = adContext.getAdInfo();
        }
        addAdParams(params, adRequest, info);
        addRequestParams(params, adContext);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * Request failure: rslt 0 with no ad info, so only request and timing fields accompany the
     * code.
     */
    public static void reportRequestFailure(final int code, final String msg, final BaseAdRequest adRequest) {
        reportRequestResult(0, code, msg, adRequest, null);
    }

    /**
     * rslt is always "success" and country is always empty; cost is sent as duration.
     */
    public static void reportInit(final long cost) {
        final EventParams params = new EventParams("init");
        params.put("rslt", "success");
        params.put("duration", cost);
        params.put("country", "");
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * Successful request: rslt 1, code 1, with both request and ad fields.
     */
    public static void reportRequestSuccess(final BaseAdRequest adRequest, final AdInfo adInfo) {
        reportRequestResult(1, 1, "", adRequest, adInfo);
    }

    /**
     * Successful fill: rslt 1, code 1 and empty msg.
     */
    public static void reportFilled(@NonNull final AdContext adContext) {
        reportFilledEvent(adContext, 1, 1, "");
    }

    /**
     * Click keys are first collected in a plain map, and mraid is put before that map is merged
     * in. A display info adds cmp_type and page_cost but never creative_size; other infos fall
     * back to render options or the view size, as in reportImpression.
     */
    public static void reportClick(@NonNull final AdContext adContext, final String adSize, final String xPath, int clickModule, int source, final int urlType, final long cost, final int clickNum, final int pageClickNum, final View renderView, final String url) {
        final Map<String, String> params = new HashMap<>();
        params.put("click_source", String.valueOf(source));
        // click_module is capped at 7, so 9 is sent as "7"; values of 7 or less, including
        // negatives, pass through unchanged.
        params.put("click_module", String.valueOf(clickModule > 7 ? 7 : clickModule));
        params.put("click_area", xPath);
        params.put("url_type", String.valueOf(urlType));
        final AdInfo adInfo = adContext.getAdInfo();
        // A null or empty url falls back to the ad settings' url, and nothing is sent when there
        // are no settings.
        if (TextUtils.isEmpty(url)) {
            if (adInfo != null && adInfo.getSettings() != null) {
                params.put("url", adInfo.getSettings().getUrl());
            }
        } else {
            params.put("url", url);
        }
        params.put("ad_size", adSize);
        params.put("cost", String.valueOf(cost));
        params.put("click_num", String.valueOf(clickNum));
        params.put("page_click_num", String.valueOf(pageClickNum));
        if (adInfo instanceof AdDisplayInfo) {
            final AdDisplayInfo adDisplayInfo = (AdDisplayInfo) adInfo;
            final String cmpType = cmpTypes[adDisplayInfo.isMuted() ? 1 : 0][adDisplayInfo.isSkippable() ? 1 : 0];
            params.put("cmp_type", cmpType);
            final long loadTime = adDisplayInfo.getLoadTime();
            // page_cost is elapsedRealtime() minus loadTime, so loadTime must be on that clock; a
            // loadTime of 0 or less sends no page_cost.
            if (loadTime > 0) {
                params.put("page_cost", String.valueOf(SystemClock.elapsedRealtime() - loadTime));
            }
        } else if (adInfo instanceof AdInfoExtended) {
            final AdPlacement renderOptions = ((AdInfoExtended) adInfo).getRenderOptions();
            if (renderOptions != null) {
                params.put("creative_size", StringUtils.format("%1$d*%2$d", renderOptions.getWidth(), renderOptions.getHeight()));
            }
        } else if (renderView != null) {
            params.put("creative_size", StringUtils.format("%1$d*%2$d", renderView.getWidth(), renderView.getHeight()));
        }
        final EventParams event = new EventParams("click");
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getPlacementId())) {
            event.put("mraid", adInfo.getPlacementId());
        }
        event.putAll(params);
        addAdParams(event, null, adInfo);
        addRequestParams(event, adContext);
        EventDispatcher.getInstance().dispatch(event);
    }

    /**
     * Adds mediation, then the request's format as load_type, its adType as pid, and its request
     * id when info exists; with a null request only the mediation step runs, and it adds nothing.
     */
    private static void addContextParams(@NonNull final EventParams params, final BaseAdRequest adRequest) {
        addMediation(params, adRequest);
        if (adRequest != null) {
            params.put("load_type", adRequest.getAdFormat());
            params.put("pid", adRequest.adType);
            final RequestInfo info = adRequest.info;
            if (info != null) {
                params.put("requestid", info.requestId);
            }
        }
    }

    /**
     * Adds mediation from the request, then the ad fields only for a non-null adInfo; load_type is
     * added only when both the request and the ad info are present.
     */
    private static void addAdParams(@NonNull final EventParams params, final BaseAdRequest adRequest, final AdInfo adInfo) {
        addMediation(params, adRequest);
        if (adInfo != null) {
            params.put("bidid", adInfo.getCurrency());
            params.put("cid", adInfo.getNetwork());
            params.put("crid", adInfo.getCreativeUrl());
            params.put("adomain", adInfo.getDescription());
            params.put("pid", adInfo.getTitle());
            params.put("auc_mode", adInfo.getPriority());
            if (adRequest != null) {
                params.put("load_type", adRequest.getAdFormat());
            }
            params.put("country", adInfo.getSubtitle());
            params.put("ad_type", adInfo.getType());
            params.put("adx_type", adInfo.getDuration());
            params.put("dsp", adInfo.getBidToken());
            params.put("ext", adInfo.getImpressionUrl());
            params.put("bp", adInfo.getLandingUrl());
            params.put("ap", adInfo.getCallToAction());
            params.put("floor", adInfo.getClickUrl());
            if (adInfo instanceof AdDisplayInfo) {
                final AdDisplayInfo adDisplayInfo = (AdDisplayInfo) adInfo;
                // For display infos, duration holds getExpireTime().
                params.put("duration", String.valueOf(adDisplayInfo.getExpireTime()));
                final String cmpType = cmpTypes[adDisplayInfo.isMuted() ? 1 : 0][adDisplayInfo.isSkippable() ? 1 : 0];
                params.put("cmp_type", cmpType);
            }
        }
    }

    /**
     * Does nothing when the context or its request is null; otherwise it adds the same fields as
     * addContextParams.
     */
    private static void addRequestParams(@NonNull final EventParams params, final AdContext adContext) {
        if (adContext != null) {
            final BaseAdRequest adRequest = adContext.adRequest;
            if (adRequest != null) {
                addContextParams(params, adRequest);
            }
        }
    }

    /**
     * Derives stage durations from the request's timestamps. For requestStart 1000, queueStart
     * 1100, queueEnd 1200, netEnd 1500 and filled 1600 it sends load_cost 500, queue_cost 200,
     * net_cost 300, filled_cost 100 and cost 600.
     */
    private static void addLoadTiming(final EventParams params, final LoadTiming info) {
        if (info != null) {
            // load_cost is always sent when info exists and is clamped to at least 0, so a netEnd
            // of 0 gives "0".
            params.put("load_cost", String.valueOf(Math.max(0, info.getNetEnd() - info.getRequestStart())));
            long queueCost;
            // Both queue stamps must be positive; queue_cost is then measured from requestStart,
            // not queueStart, and dropped if negative.
            if (info.getQueueEnd() > 0 && info.getQueueStart() > 0) {
                queueCost = info.getQueueEnd() - info.getRequestStart();
                if (queueCost >= 0) {
                    params.put("queue_cost", String.valueOf(queueCost));
                }
            }
            if (info.getNetEnd() > 0) {
                queueCost = info.getNetEnd() - info.getQueueEnd();
                if (queueCost >= 0) {
                    params.put("net_cost", String.valueOf(queueCost));
                }
            }
            // filled_cost and cost are sent only when strictly positive, so an unset filled time
            // of 0 omits both.
            queueCost = info.getFilledTime() - info.getNetEnd();
            if (queueCost > 0) {
                params.put("filled_cost", String.valueOf(queueCost));
            }
            queueCost = info.getFilledTime() - info.getRequestStart();
            if (queueCost > 0) {
                params.put("cost", String.valueOf(queueCost));
            }
        }
    }

    /**
     * Only a JSONObject stored under the request extra "mediation" is sent; any other type, or a
     * null request, adds nothing.
     */
    private static void addMediation(@NonNull final EventParams params, final BaseAdRequest adRequest) {
        if (adRequest != null) {
            final Object extra = adRequest.getExtra("mediation");
            if (extra instanceof JSONObject) {
                params.put("mediation", extra);
            }
        }
    }

    /**
     * Null prices and bidders become empty strings, so all four price and bidder keys are always
     * present; the auction keys are merged into the event before the ad fields.
     */
    private static void reportAuction(final String rslt, @NonNull final AdInfo adInfo, @Nullable final Double firstPrice, @Nullable final String firstBidder, @Nullable final Double secondPrice, @Nullable final String secondBidder, final String reason) {
        final Map<String, String> params = new HashMap<>();
        params.put("bid_rslt", rslt);
        if (firstPrice != null) {
            params.put("first_price", String.valueOf(firstPrice));
        } else {
            params.put("first_price", "");
        }
        if (firstBidder != null) {
            params.put("first_bidder", firstBidder);
        } else {
            params.put("first_bidder", "");
        }
        if (secondPrice != null) {
            params.put("second_price", String.valueOf(secondPrice));
        } else {
            params.put("second_price", "");
        }
        if (secondBidder != null) {
            params.put("second_bidder", secondBidder);
        } else {
            params.put("second_bidder", "");
        }
        params.put("loss_reason", reason);
        final EventParams event = new EventParams("auction");
        event.putAll(params);
        addAdParams(event, null, adInfo);
        EventDispatcher.getInstance().dispatch(event);
    }

    /**
     * urlParams are merged after event, so on a shared key the URL value is written last.
     */
    public static void reportClickTracker(final Map<String, String> event, final Map<String, String> urlParams) {
        final EventParams params = new EventParams("click_tracker");
        params.putAll(event);
        params.putAll(urlParams);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * Same merge order as reportClickTracker, under the event name "imp_tracker".
     */
    public static void reportImpTracker(final Map<String, String> event, final Map<String, String> urlParams) {
        final EventParams params = new EventParams("imp_tracker");
        params.putAll(event);
        params.putAll(urlParams);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * Returns the shared ad and request fields without dispatching; the event is built with the
     * no-argument constructor and only its params map is returned.
     */
    @NonNull
    public static Map<String, String> buildParams(@NonNull final AdInfo adInfo, @NonNull final AdContext adContext) {
        final EventParams event = new EventParams();
        addAdParams(event, adContext.adRequest, adInfo);
        addRequestParams(event, adContext);
        return event.params;
    }

    // Row picked by isMuted(), column by isSkippable().
    private static final String[][] cmpTypes = new String[][]{
            new String[]{"0", "1"},
            new String[]{"2", "3"},
    };

}
