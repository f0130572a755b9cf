/*
 * Adds show to a loaded ad for full-screen display.
 */
package com.talmevex.adsdk.api.interstitial;

import com.talmevex.adsdk.api.Ad;

/**
 * A full-screen ad, shown in the SDK's own activity.
 */
public interface InstlAd extends Ad {

    void show();
}
