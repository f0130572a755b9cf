package com.talmevex.adsdk.controller.request;

import annotations.Internal;
import annotations.NonNullable;

import com.talmevex.adsdk.base.common.DeviceInfo;
import com.talmevex.adsdk.controller.BaseResponseListener;

import java.util.Map;

/**
 * Sends a caller-supplied map as body fields. Success ignores the response and only calls
 * onComplete.
 */
public abstract class ParamsRequest extends ApiRequest {

    @NonNullable private final BaseResponseListener callback;

    @NonNullable private final Map<String, Object> params;

    public ParamsRequest(@NonNullable Map<String, Object> params,
                         @NonNullable DeviceInfo deviceInfo,
                         @NonNullable BaseResponseListener callback) {
        super(deviceInfo);
        this.callback = callback;
        this.params = params;
    }

    /**
     * The map is copied first, so the forced empty "country" always wins, even over a "country"
     * key in the map.
     */
    @Internal
    @Override public final void addParams(@NonNullable ParamWriter writer) {
        for (String name : params.keySet()) {
            writer.put(name, params.get(name));
        }
        writer.put("country", "");
    }

    @Override
    public final void onSuccess(@NonNullable String logId, @NonNullable Map<String, Object> responseData) {
        callback.onComplete();
    }

    @Override public final void onError(int code, String msg) {
        callback.onResponse(getRequestId(), code, msg, null);
    }
}
