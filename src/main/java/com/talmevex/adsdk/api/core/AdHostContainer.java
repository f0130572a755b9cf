/*
 * A mutable holder of one view group, public and null until assigned.
 */
package com.talmevex.adsdk.api.core;

import android.view.ViewGroup;

/**
 * The app's view group a native ad is registered in.
 */
public final class AdHostContainer {
    public ViewGroup container;
}
