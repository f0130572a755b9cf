/*
 * Tests whether a view is currently on screen, treating null as not visible.
 */
package com.talmevex.adsdk.base.common.utils;

import android.view.View;

public final class ViewStateUtils {
    /**
     * True when the view and all its ancestors are visible and it is attached to a window.
     */
    public static boolean isVisible(View view) {
        return view != null && view.isShown();
    }
}
