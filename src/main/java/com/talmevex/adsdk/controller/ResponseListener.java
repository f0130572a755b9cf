package com.talmevex.adsdk.controller;

import annotation.NonNull;
import annotation.Nullable;

public interface ResponseListener<Request, Response, U> {
    void onResponse(int responseCode, @NonNull Request request, @NonNull Response... entries);

    void onResult(int fillAll, int fillExcept, @NonNull String key, @Nullable U u);
}
