/*
 * Hands the superclass AdType.REWARDED's ordinal as its type number, so the value depends on
 * AdType's declaration order; nothing is overridden.
 */
package ir.tapsell.mediation.billboard.internal;

import android.widget.FrameLayout;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.billboard.ad.Ad;

/**
 * A rewarded ad, drawn full screen in its own activity.
 */
public final class RewardedOnboardAd extends FullScreenOnboardAd {

    public RewardedOnboardAd(Ad ad, FrameLayout container) {
        super(ad, container, AdType.REWARDED.ordinal());
    }
}
