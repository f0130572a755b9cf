/*
 * Picks a full-screen ad's orientation from its delegate's size; a null ad or a square creative
 * gets portrait.
 */
package com.talmevex.adsdk.ad.interstitial.nativead;

import android.content.res.Configuration;

import com.talmevex.adsdk.ad.nativead.NativeAdHolder;

public final class AdLayoutHelper {

    /**
     * The orientation the creative wants: landscape when it is wider than high, else portrait.
     */
    public static int getOrientation(NativeAdHolder ad) {
        // Example: 1280 by 720 gives landscape, while 720 by 1280 or 500 by 500 gives portrait.
        if (ad != null && ad.getDelegate().getWidth() > ad.getDelegate().getHeight()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return Configuration.ORIENTATION_PORTRAIT;
    }
}
