package com.talmevex.adsdk.controller.request;

import annotations.MaybeNull;
import annotations.NonNullable;

import com.talmevex.adsdk.base.common.DeviceInfo;
import com.talmevex.adsdk.base.common.cache.CachePolicy;
import com.talmevex.adsdk.base.http.policy.CachePolicies;
import com.talmevex.adsdk.base.http.request.Endpoint;
import com.talmevex.adsdk.controller.BaseResponseListener;

import java.util.Map;

/**
 * A ParamsRequest to the event endpoint with the event cache policy. The body, signing and
 * callbacks all come from ParamsRequest.
 */
public final class EventRequest extends ParamsRequest {

    public EventRequest(@NonNullable Map<String, Object> params,
                        @NonNullable DeviceInfo adController,
                        @NonNullable BaseResponseListener callback) {
        super(params, adController, callback);
    }

    @MaybeNull @Override public final CachePolicy getCachePolicy() {
        return CachePolicies.eventPolicy();
    }

    @NonNullable @Override public final Endpoint getEndpoint() {
        return new Endpoint("https://api.sdk-host.example/mnt/sdk/event");
    }
}
