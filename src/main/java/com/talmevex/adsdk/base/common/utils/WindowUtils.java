/*
 * Hides the status bar for a given window.
 */
package com.talmevex.adsdk.base.common.utils;

import android.view.Window;
import android.view.WindowManager;

public final class WindowUtils {
    public static void setFullscreen(Window window) {
        // Passing FLAG_FULLSCREEN as both flags and mask changes only that bit.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
