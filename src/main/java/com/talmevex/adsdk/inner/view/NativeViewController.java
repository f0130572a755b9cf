/*
 * Holds the app's view group, if any, into which a rendered ad is placed.
 */
package com.talmevex.adsdk.inner.view;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * The app's view group that a rendered ad goes in.
 */
public final class NativeViewController {
    @Nullable
    public ViewGroup container;
}
