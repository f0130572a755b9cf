/*
 * Writes SDK messages to logcat under one tag, adding a "[module] " prefix when a module is given.
 * It picks debug, warning or error output from the level and code.
 */
package com.talmevex.adsdk.base.common.log;

import android.util.Log;

/**
 * The SDK's log: level 1 debug, 2 warning, higher levels errors.
 */
public final class Logger {

    private static final String TAG = "Talmevex";

    public static void log(int level, String module, String message) {
        log(level, 0, module, message);
    }

    public static void log(int level, int code, String module, String message) {
        String text = (module == null || module.isEmpty() ? "" : "[" + module + "] ") + message;
        // Level 1 and below goes to debug only with a code under 5. Level 1 with code 5 is not
        // level 2, so it goes to error.
        if (level <= 1 && code < 5) {
            Log.d(TAG, text);
        } else if (level == 2) {
            Log.w(TAG, text);
        } else {
            Log.e(TAG, text);
        }
    }
}
