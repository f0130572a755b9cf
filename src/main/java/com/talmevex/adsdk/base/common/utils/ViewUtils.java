/*
 * Converts density-independent pixels to pixels and reads the display height in pixels.
 */
package com.talmevex.adsdk.base.common.utils;

import android.content.Context;

public final class ViewUtils {
    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
