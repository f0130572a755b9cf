package com.talmevex.adsdk.controller;

import android.util.Pair;

import com.talmevex.adsdk.api.AdRequest;
import com.talmevex.adsdk.api.config.AdLoaderConfig;

/**
 * A response listener that takes the request and its ad contexts untyped.
 */
public interface RawResponseListener extends ResponseListener<Object, Object, Pair<AdRequest, AdLoaderConfig>> {
}
