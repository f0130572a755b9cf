/*
 * Keeps one process-wide context for the SDK, preferring the application context so that an
 * activity passed in is not held.
 */
package com.vallania.sdk.base.common;

import android.content.Context;

/**
 * Holds the application context that the SDK was given (at init, or with a privacy setting).
 */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private volatile Context context;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // A null context is ignored, and the one set before is kept.
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
