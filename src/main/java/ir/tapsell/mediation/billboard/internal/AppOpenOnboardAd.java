/*
 * Adds nothing to the full-screen base except the APP_OPEN type, which it passes to the superclass
 * as the enum's ordinal.
 */
package ir.tapsell.mediation.billboard.internal;

import android.widget.FrameLayout;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.billboard.ad.Ad;

/**
 * An app-open ad, drawn full screen in its own activity.
 */
public final class AppOpenOnboardAd extends FullScreenOnboardAd {

    public AppOpenOnboardAd(Ad ad, FrameLayout container) {
        super(ad, container, AdType.APP_OPEN.ordinal());
    }
}
