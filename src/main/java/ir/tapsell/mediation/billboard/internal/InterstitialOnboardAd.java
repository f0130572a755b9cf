/*
 * Passes FullScreenOnboardAd the ordinal of AdType.INTERSTITIAL, a number that changes if AdType's
 * constants are reordered; all behaviour is inherited.
 */
package ir.tapsell.mediation.billboard.internal;

import android.widget.FrameLayout;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.billboard.ad.Ad;

/**
 * An interstitial ad, drawn full screen in its own activity.
 */
public final class InterstitialOnboardAd extends FullScreenOnboardAd {

    public InterstitialOnboardAd(Ad ad, FrameLayout container) {
        super(ad, container, AdType.INTERSTITIAL.ordinal());
    }
}
