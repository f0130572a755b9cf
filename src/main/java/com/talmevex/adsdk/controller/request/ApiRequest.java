/*
 * Base class for the SDK's signed POST calls to its server. The constructor draws a request code
 * and captures the device's country values. send() then builds a JSON body of device, app and
 * consent fields and lets the subclass add fields through addParams. It signs the string from
 * buildParams and enqueues the request on HttpClient with the subclass's endpoint and cache
 * policy. Every outcome comes back through the per-instance listener: it picks a parser by
 * subclass type and ends in either onSuccess or onError. Consent failures, transport errors and
 * server errors all reach onError.
 */
package com.talmevex.adsdk.controller.request;

import android.os.SystemClock;

import org.jetbrains.annotations.ApiStatus.Internal;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

import com.talmevex.adsdk.Talmevex;
import com.talmevex.adsdk.base.common.DeviceInfo;
import com.talmevex.adsdk.base.common.cache.CachePolicy;
import com.talmevex.adsdk.base.common.consent.TcfConsent;
import com.talmevex.adsdk.base.common.counter.RequestCodeGenerator;
import com.talmevex.adsdk.base.common.device.DeviceUtils;
import com.talmevex.adsdk.base.common.lifecycle.ActivityTracker;
import com.talmevex.adsdk.base.common.prefs.PrefsStore;
import com.talmevex.adsdk.base.common.utils.SignUtils;
import com.talmevex.adsdk.base.common.utils.StringUtils;
import com.talmevex.adsdk.base.http.HttpCallback;
import com.talmevex.adsdk.base.http.HttpClient;
import com.talmevex.adsdk.base.http.HttpException;
import com.talmevex.adsdk.base.http.request.ActiveRequest;
import com.talmevex.adsdk.base.http.request.Endpoint;
import com.talmevex.adsdk.base.http.request.HttpRequest;
import com.talmevex.adsdk.base.http.HttpResponse;
import com.talmevex.adsdk.base.http.Payload;
import com.talmevex.adsdk.base.http.ResponseBody;
import com.talmevex.adsdk.controller.parser.AppSettingParser;
import com.talmevex.adsdk.controller.parser.CampaignParser;
import com.talmevex.adsdk.controller.parser.ResponseParser;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest {

    /**
     * Drawn from RequestCodeGenerator at construction and used both as the HttpRequest id and as
     * the id passed to subclass callbacks through getRequestId.
     */
    protected final int requestCode;
    protected final long timeoutMillis;
    protected final DeviceInfo deviceInfo;
    /**
     * These three country values are read once at construction and sent as given, even if the
     * device reports different values by the time send runs.
     */
    @Nullable protected final String systemCountry;
    @Nullable protected final String networkCountry;
    @Nullable protected final String simCountry;

    /**
     * The default timeout is 15000 ms, which is 15 seconds.
     */
    public ApiRequest(@NotNull DeviceInfo deviceInfo) {
        this(deviceInfo, 15000L);
    }

    public ApiRequest(@NotNull DeviceInfo deviceInfo, long timeoutMillis) {
        this.requestCode = RequestCodeGenerator.nextCode();
        this.timeoutMillis = timeoutMillis;
        this.deviceInfo = deviceInfo;
        this.networkCountry = deviceInfo.getNetworkCountry();
        this.simCountry = deviceInfo.getSimCountry();
        this.systemCountry = deviceInfo.getSystemCountry();
    }

    public final int getRequestId() {
        return requestCode;
    }

    @Internal
    @NotNull public StringBuilder buildParams(long timestamp, String nonce) {
        StringBuilder params = new StringBuilder();
        params.append(StringUtils.nullToEmpty(deviceInfo.getAppId()));
        params.append(",");
        params.append(StringUtils.nullToEmpty(deviceInfo.getPkgName()));
        params.append(",");
        params.append(StringUtils.nullToEmpty(deviceInfo.getPkgVersion()));
        params.append(",");
        params.append(deviceInfo.getPkgCode());
        params.append(",");
        params.append(StringUtils.nullToEmpty(deviceInfo.getOsName()));
        params.append(",");
        params.append(StringUtils.nullToEmpty(deviceInfo.getOsVersion()));
        params.append(",");
        params.append(StringUtils.nullToEmpty(deviceInfo.getSdkVersion()));
        params.append(",");
        params.append(1020003);
        params.append(",");
        params.append(timestamp);

        // When restricted, the ifa and device id slots are left empty and only the uid is filled
        // in.
        if (PrefsStore.isRestricted()) {
            params.append(",,,");
            params.append(StringUtils.nullToEmpty(deviceInfo.getUid()));
            params.append(",");
        } else {
            params.append(",");
            params.append(StringUtils.nullToEmpty(deviceInfo.getIfa()));
            params.append(",");
            params.append(StringUtils.nullToEmpty(deviceInfo.getDeviceId()));
            params.append(",");
            params.append(StringUtils.nullToEmpty(deviceInfo.getUid()));
        }
        params.append(",");
        params.append(StringUtils.nullToEmpty(nonce));
        return params;
    }

    /**
     * Called only from the listener, once the parser reports success.
     */
    public abstract void onSuccess(@NotNull String logId, @NotNull Map<String, Object> responseData);

    /**
     * Receives server error codes, HttpException codes from the transport, and code 800 from the
     * consent gate in send.
     */
    public abstract void onError(int errCode, String errMsg);

    /**
     * Lets subclasses write body fields without touching the JSONObject. Under org.json, putOpt
     * skips a null key or value, and a JSONException on one put is swallowed, so only that key is
     * lost.
     */
    public interface ParamWriter {
        void put(String key, Object value);
    }

    /**
     * Runs after all base fields are written, so a key set here replaces the base value of the
     * same name. CampaignRequest and ParamsRequest use this to send "country" as an empty string.
     */
    public void addParams(@NotNull ParamWriter writer) { }

    @Nullable public abstract CachePolicy getCachePolicy();

    @NotNull public abstract Endpoint getEndpoint();

    public final void send() {
        // The request is built before the consent check because the failure path hands it to
        // onFailure.
        HttpRequest request = new HttpRequest<>(requestCode, getEndpoint(), deviceInfo.getContext());

        // While any required consent is missing the request fails locally instead of being sent.
        if (PrefsStore.isRestricted()) {
            String msg = "Missing CCPA consent";
            int count = 0;

            // A status of 2 counts as missing. The message names the last missing consent in check
            // order, and two or more missing ones give the generic text. Example: GDPR and COPPA
            // both at 2 makes count 2, so the message is "Missing user consent".
            if (PrefsStore.getGdprStatus() == 2) {
                count++;
                msg = "Missing GDPR consent";
            }
            if (PrefsStore.getLgpdStatus() == 2) {
                count++;
                msg = "Missing LGPD consent";
            }
            if (PrefsStore.getCcpaStatus() == 2) {
                count++;
                msg = "Missing CCPA consent";
            }
            if (PrefsStore.getCoppaStatus() == 2) {
                count++;
                msg = "Missing COPPA consent";
            }
            if (count > 1) {
                msg = "Missing user consent";
            }
            // Goes through the same onFailure path as a network error, so the subclass's onError
            // gets code 800 and nothing is enqueued.
            listener.onFailure(request, new HttpException(800, msg));
            return;
        }

        // Starts at 0, so fire_lmt_tracking is 0 when restricted; otherwise it is replaced with
        // the device value before being written.
        Object trackingFlag = 0;
        JSONObject postBodyJson = null;
        try {
            postBodyJson = new JSONObject();

            if (PrefsStore.isRestricted()) {
                postBodyJson.putOpt("ifa", "");
                postBodyJson.putOpt("ifv", "");
                postBodyJson.putOpt("uid", "");
                postBodyJson.putOpt("lmt_tracking", trackingFlag);
                postBodyJson.putOpt("fire_ad_id", "");
            } else {
                postBodyJson.putOpt("ifa", StringUtils.nullToEmpty(deviceInfo.getIfa()));
                postBodyJson.putOpt("ifv", "");
                postBodyJson.putOpt("uid", StringUtils.nullToEmpty(deviceInfo.getUid()));
                postBodyJson.putOpt("lmt_tracking", deviceInfo.getLmtTracking());
                postBodyJson.putOpt("fire_ad_id", deviceInfo.getFireAdId());
                trackingFlag = deviceInfo.getFireLmtTracking();
            }
            postBodyJson.putOpt("fire_lmt_tracking", trackingFlag);
            postBodyJson.putOpt("os_lang", deviceInfo.getOsLang());
            postBodyJson.putOpt("os", StringUtils.nullToEmpty(deviceInfo.getOsName()));
            postBodyJson.putOpt("osv", StringUtils.nullToEmpty(deviceInfo.getOsVersion()));
            postBodyJson.putOpt("brand", deviceInfo.getBrand());
            postBodyJson.putOpt("model", deviceInfo.getModel());
            postBodyJson.putOpt("resolution", deviceInfo.getResolution());
            postBodyJson.putOpt("dpi", deviceInfo.getDpi());
            // Wall-clock time minus time since boot gives an approximate boot time in epoch ms.
            // For example, 1,000,000 minus 400,000 is 600,000. sys_upd_time on the same numbers is
            // 400, the seconds since boot.
            postBodyJson.putOpt("kernel_time", System.currentTimeMillis() - SystemClock.elapsedRealtime());
            postBodyJson.putOpt("memory", deviceInfo.getMemory());
            postBodyJson.putOpt("free_memory", deviceInfo.getFreeMemory());
            postBodyJson.putOpt("sys_upd_time", SystemClock.elapsedRealtime() / 1000);
            postBodyJson.putOpt("ua", StringUtils.nullToEmpty(DeviceUtils.getUserAgent(deviceInfo.getContext())));
            postBodyJson.putOpt("app_id", StringUtils.nullToEmpty(deviceInfo.getAppId()));
            postBodyJson.putOpt("pkg_name",  StringUtils.nullToEmpty(deviceInfo.getPkgName()));
            postBodyJson.putOpt("pkgv", StringUtils.nullToEmpty(deviceInfo.getPkgVersion()));
            postBodyJson.putOpt("pkgc", deviceInfo.getPkgCode());
            postBodyJson.putOpt("sdkv", StringUtils.nullToEmpty(deviceInfo.getSdkVersion()));
            postBodyJson.putOpt("sdkc", 1020003);
            postBodyJson.putOpt("unity", deviceInfo.isUnity() ? 1 : 0);
            postBodyJson.putOpt("inst_channel", deviceInfo.getInstallChannel());
            postBodyJson.putOpt("app_upd_time", deviceInfo.getAppUpdateTime());
            postBodyJson.putOpt("country", deviceInfo.getCountry());
            postBodyJson.putOpt("system_country", systemCountry);
            postBodyJson.putOpt("sim_country", simCountry);
            postBodyJson.putOpt("timezone", deviceInfo.getTimezone());

            // The same ts goes into the body and into buildParams, so the signed timestamp equals
            // the body's "timestamp" field.
            long ts = System.currentTimeMillis();
            postBodyJson.putOpt("timestamp", ts);
            postBodyJson.putOpt("abtest_ids", deviceInfo.getAbTestIds());
            postBodyJson.putOpt("ccpa", PrefsStore.getCcpaStatus());
            postBodyJson.putOpt("coppa", PrefsStore.getCoppaStatus());
            postBodyJson.putOpt("gdpr", PrefsStore.getGdprStatus());
            postBodyJson.putOpt("tcf_string", TcfConsent.getTcfString());
            postBodyJson.putOpt("network", deviceInfo.getNetwork());
            postBodyJson.putOpt("isp", deviceInfo.getIsp());

            // A fresh nonce on each send means two sends of one request produce different
            // signatures. The nonce itself is not written to the body.
            String nonce = UUID.randomUUID().toString();
            final JSONObject body = postBodyJson;
            // Subclasses add their own fields to the request body.
            addParams(new ParamWriter() {
                @Override
                public void put(String key, Object value) {
                    try {
                        body.putOpt(key, value);
                    } catch (JSONException ignored) {
                    }
                }
            });

            // The signature covers the comma-joined request fields and the nonce.
            String signBuilder = buildParams(ts, nonce).toString();
            String sign = SignUtils.sign(signBuilder);
            // Written after addParams, so a subclass field named "sign" would be replaced here.
            postBodyJson.putOpt("sign", sign);

        } catch (JSONException e) {
            // On a JSON error the request is still enqueued, but with a null body.
            postBodyJson = null;
        }
        request.body = postBodyJson;
        request.formParams = null;
        request.method = HttpRequest.DEFAULT_METHOD;
        request.timeoutMillis = timeoutMillis;
        request.addHeader("SDK-Version-Code", Talmevex.getSDKVersion());
        request.cachePolicy = getCachePolicy();
        // The callback passed here is the listener field, which is created when the instance is
        // built.
        HttpCallback<HttpRequest, ResponseBody> callback = listener == null ? HttpCallback.DEFAULT : listener;
        HttpClient.INSTANCE.enqueue(request, callback);
    }

    /**
     * One callback per instance. Its inner class holds the enclosing ApiRequest, so responses
     * reach that instance's onSuccess and onError. onStart records the start time since boot and
     * whether ActivityTracker reports an activity as started.
     */
    private final HttpCallback<HttpRequest, ResponseBody> listener = new HttpCallback() {
        private long startTime = -1;
        private boolean started = false;

        @Override public final void onStart(@NotNull ActiveRequest request) {
            super.onStart((HttpRequest) request);
            this.startTime = SystemClock.elapsedRealtime();
            this.started = ActivityTracker.isStarted();
        }

        @Override
        public final Payload createPayload(@NotNull HttpResponse httpResponse) {
            return new ResponseBody(httpResponse);
        }

        // The parser depends on the concrete class: AppSettingRequest uses AppSettingParser,
        // CampaignRequest uses CampaignParser, and every other subclass uses ResponseParser. A
        // parsed success passes the log id and data map on; anything else passes the parser's
        // error code and message to onError.
        @Override public final void onResponse(@NotNull ActiveRequest request, @NotNull Payload payload) {
            String response = ((ResponseBody) payload).getBody();
            ResponseParser parser;
            if (ApiRequest.this instanceof AppSettingRequest) {
                parser = new AppSettingParser(response);
            } else if (ApiRequest.this instanceof CampaignRequest) {
                parser = new CampaignParser(response);
            } else {
                parser = new ResponseParser(response);
            }

            if (parser.isSuccess()) {
                ApiRequest.this.onSuccess(parser.getLogId(), parser.getResponseData());
            } else {
                ApiRequest.this.onError(parser.getErrorCode(), parser.getErrorMessage());
            }
        }

        // The transport's HttpException code reaches onError unchanged; CampaignRequest remaps
        // some of these codes itself.
        @Override public final void onFailure(@NotNull ActiveRequest request, @NotNull HttpException e) {
            ApiRequest.this.onError(e.code, e.getMessage());
        }
    };
}
