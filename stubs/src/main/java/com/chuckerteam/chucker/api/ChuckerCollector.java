/*
 * Stand-in for Chucker, the HTTP inspector (not served). The SDK adds it only in its own
 * development builds; this one passes calls through and keeps nothing.
 */
package com.chuckerteam.chucker.api;

import android.content.Context;

public final class ChuckerCollector {
    public final Context context;
    public final boolean showNotification;
    public final RetentionManager.Period retentionPeriod;

    public ChuckerCollector(Context context, boolean showNotification, RetentionManager.Period retentionPeriod) {
        this.context = context;
        this.showNotification = showNotification;
        this.retentionPeriod = retentionPeriod;
    }
}
