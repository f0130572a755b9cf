/*
 * Converts density-independent sizes to screen pixels from the system display density.
 */
package com.vallania.sdk.base.common.util;

import android.content.res.Resources;

public final class Dips {
    private Dips() {
    }

    /** Density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dpToPx(int dp) {
        // Reads the system resources, so no Context is needed; at density 2.75, 10 dp is 27.5 and
        // rounds to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
