/* Stand-in for the Google Mobile Ads SDK's entry: its version and start (no server is asked). */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static volatile boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Always 25.4.0 here; the real SDK reports its own linked version.
     */
    public static VersionInfo getVersion() {
        return new VersionInfo(25, 4, 0);
    }
}
