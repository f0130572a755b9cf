/*
 * Adapts ResponseListener for callers that only need to know a request finished: onResponse and
 * onResult are final and both just call onComplete. onMapResponse is an optional hook that does
 * nothing unless overridden.
 */
package com.talmevex.adsdk.controller;

import androidx.annotation.NonNull;

import java.util.Map;

public abstract class BaseResponseListener implements ResponseListener {

    @Override
    public final void onResponse(int responseCode, @NonNull Object request, @NonNull Object... entries) {
        onComplete();
    }

    /**
     * A result without a response ends the request like a response does.
     */
    @Override
    public final void onResult(int fillAll, int fillExcept, @NonNull String key, Object result) {
        onComplete();
    }

    public void onMapResponse(int responseCode, @NonNull Map<String, Object> extras, @NonNull String rawResponse) {
    }

    public abstract void onComplete();
}
