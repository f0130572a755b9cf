package com.talmevex.adsdk.controller;

import annotation.NonNull;

import java.util.Map;

public abstract class BaseResponseListener implements ResponseListener {

    @Override
    public final void onResponse(int responseCode, @NonNull Object request, @NonNull Object[] entries) {
        onComplete();
    }

    public void onMapResponse(int responseCode, @NonNull Map<String, Object> extras, @NonNull String rawResponse) {
    }

    public abstract void onComplete();
}
