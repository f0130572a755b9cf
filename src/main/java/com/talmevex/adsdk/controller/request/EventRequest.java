/*
 * Posts a caller-supplied event map to the event endpoint with the event cache policy. Building
 * the body, signing and routing callbacks are inherited from ParamsRequest and ApiRequest. The
 * request uses the 15-second default timeout.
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

/**
 * Adds only the endpoint and cache policy; the map entries become top-level body fields through
 * ParamsRequest.addParams.
 */
public final class EventRequest extends ParamsRequest {

    public EventRequest(@NotNull Map<String, Object> params,
                        @NotNull DeviceInfo adController,
                        @NotNull BaseResponseListener callback) {
        super(params, adController, callback);
    }

    @Nullable @Override public final CachePolicy getCachePolicy() {
        return CachePolicies.eventPolicy();
    }

    @NotNull @Override public final Endpoint getEndpoint() {
        return new Endpoint("https://api.sdk-host.example/mnt/sdk/event");
    }
}
