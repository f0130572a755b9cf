/*
 * Base for requests whose extra body fields come from a caller-supplied map. Every entry is copied
 * into the JSON body, and then "country" is blanked. A success only calls onComplete and does not
 * use the response data. Errors go to onResponse with the request id, code and message.
 */
package com.talmevex.adsdk.controller.request;

import org.jetbrains.annotations.ApiStatus.Internal;
import org.jetbrains.annotations.NotNull;

import com.talmevex.adsdk.base.common.DeviceInfo;
import com.talmevex.adsdk.controller.BaseResponseListener;

import java.util.Map;

public abstract class ParamsRequest extends ApiRequest {

    @NotNull private final BaseResponseListener callback;

    @NotNull private final Map<String, Object> params;

    public ParamsRequest(@NotNull Map<String, Object> params,
                         @NotNull DeviceInfo deviceInfo,
                         @NotNull BaseResponseListener callback) {
        super(deviceInfo);
        this.callback = callback;
        this.params = params;
    }

    @Internal
    @Override public final void addParams(@NotNull ParamWriter writer) {
        // Each entry is written as a top-level field. A key that matches a base field replaces it,
        // and a null value is skipped by putOpt.
        for (String name : params.keySet()) {
            writer.put(name, params.get(name));
        }
        // Written after the map, so a "country" key in the map is also replaced with an empty
        // string.
        writer.put("country", "");
    }

    @Override
    public final void onSuccess(@NotNull String logId, @NotNull Map<String, Object> responseData) {
        callback.onComplete();
    }

    @Override public final void onError(int code, String msg) {
        callback.onResponse(getRequestId(), code, msg, null);
    }
}
