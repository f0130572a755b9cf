/*
 * Generic callback contract: onResponse gives a request with its response entries, and onResult
 * gives fill counts, a string and an optional value.
 */
package com.talmevex.adsdk.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResponseListener<Request, Response, U> {
    void onResponse(int responseCode, @NonNull Request request, @NonNull Response... entries);

    void onResult(int fillAll, int fillExcept, @NonNull String key, @Nullable U u);
}
