/*
 * Passes both callbacks on to a wrapped listener after casting the response's request and entries
 * to the ad types. A null delegate makes every callback a no-op.
 */
package com.talmevex.adsdk.controller;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.api.AdRequest;
import com.talmevex.adsdk.api.config.AdLoaderConfig;
import com.talmevex.adsdk.api.core.AdContext;

public final class ForwardingListener implements RawResponseListener {
    private final RawResponseListener delegate;

    public ForwardingListener(RawResponseListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onResponse(int responseCode, @NonNull Object request, @NonNull Object[] entries) {
        // The casts throw ClassCastException unless request is an AdRequest and the entries
        // array's runtime type is AdContext[]; an Object[] that merely holds AdContext items
        // fails.
        AdRequest adRequest = (AdRequest) request;
        AdContext[] contexts = (AdContext[]) entries;
        ResponseListener listener = this.delegate;
        // A null delegate drops the response silently rather than failing.
        if (listener != null) {
            listener.onResponse(responseCode, adRequest, contexts);
        }
    }

    @Override
    public final void onResult(int fillAll, int fillExcept, @NonNull String message, @Nullable Pair<AdRequest, AdLoaderConfig> pair) {
        ResponseListener listener = this.delegate;
        if (listener != null) {
            listener.onResult(fillAll, fillExcept, message, pair);
        }
    }
}
