/*
 * Fetches app settings from the appsetting endpoint with a caller-supplied timeout and the default
 * cache policy. Responses are parsed by AppSettingParser, which ApiRequest's listener selects for
 * this class. A success becomes callback.onMapResponse with the request id, data map and log id.
 */
package com.talmevex.adsdk.controller.request;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

import com.talmevex.adsdk.base.common.DeviceInfo;
import com.talmevex.adsdk.base.common.cache.CachePolicy;
import com.talmevex.adsdk.base.http.policy.CachePolicies;
import com.talmevex.adsdk.base.http.request.Endpoint;
import com.talmevex.adsdk.controller.BaseResponseListener;

import java.util.Map;

public final class AppSettingRequest extends ApiRequest {

    @NotNull private final BaseResponseListener callback;

    public AppSettingRequest(@NotNull DeviceInfo deviceInfo,
                             long timeoutMillis,
                             @NotNull BaseResponseListener callback) {
        super(deviceInfo, timeoutMillis);
        this.callback = callback;
    }

    @Nullable @Override public final CachePolicy getCachePolicy() {
        return CachePolicies.defaultPolicy();
    }

    @NotNull @Override public final Endpoint getEndpoint() {
        return new Endpoint("https://api.sdk-host.example/mnt/sdk/appsetting");
    }

    @Override
    public final void onSuccess(@NotNull String logId, @NotNull Map<String, Object> responseData) {
        callback.onMapResponse(getRequestId(), responseData, logId);
    }

    /**
     * Consent, transport and server errors all arrive here and are forwarded with a null final
     * argument.
     */
    @Override public final void onError(int code, String msg) {
        callback.onResponse(getRequestId(), code, msg, null);
    }
}
