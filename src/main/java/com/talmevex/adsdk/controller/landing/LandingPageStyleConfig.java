/*
 * Immutable holder of the values an SDK landing-page activity needs when it is started.
 */
package com.talmevex.adsdk.controller.landing;

import android.app.Activity;

/**
 * How a landing page opens: its activity, its kind (0 from the ad, 9 from the click guide), the
 * height of the ad's view and its orientation.
 */
public final class LandingPageStyleConfig {

    public final Class<? extends Activity> activityClass;
    public final int landingType;
    public final int height;
    public final int orientation;

    public LandingPageStyleConfig(Class<? extends Activity> activityClass, int landingType, int height, int orientation) {
        this.activityClass = activityClass;
        this.landingType = landingType;
        this.height = height;
        this.orientation = orientation;
    }
}
