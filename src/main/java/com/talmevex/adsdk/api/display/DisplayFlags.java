/*
 * Keeps one process-wide immersive flag and, when it is on, applies immersive system UI flags to
 * the activity that ActivityTracker reports as current.
 */
package com.talmevex.adsdk.api.display;

import android.app.Activity;
import android.view.View;

import com.talmevex.adsdk.base.common.lifecycle.ActivityTracker;

/**
 * Whether a full-screen ad hides the system bars, and applying that to the resumed activity.
 */
public final class DisplayFlags {

    /**
     * Volatile, so a flag set on one thread is seen by apply on another.
     */
    private static volatile boolean immersive;

    public static void update(boolean immersiveMode) {
        immersive = immersiveMode;
    }

    public static void apply() {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (!immersive || activity == null || activity.getWindow() == null) {
            return;
        }
        // Sticky immersive mode hides the status and navigation bars; a swipe shows them briefly
        // before they hide again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
