/*
 * Stand-in for the LevelPlay host SDK's (com.ironsource.mediationsdk) AdapterUtils: the screen
 * helpers that its network adapters call. Written from those callers.
 */
package com.ironsource.mediationsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

public final class AdapterUtils {
    private AdapterUtils() {
    }

    /** dp to pixels on this device, rounded down. */
    public static int dpToPixels(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** A large or extra large screen (a tablet). */
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
