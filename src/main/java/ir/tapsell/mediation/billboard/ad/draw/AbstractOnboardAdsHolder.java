/*
 * Keeps a map from a string key to an OnboardAd built from an Ad and the FrameLayout it is drawn
 * into. registerOnboardAd picks an OnboardAd by the ad's type and stores it. Rewarded,
 * interstitial, app-open and banner ads are built directly; native and pre-roll ads go through
 * overridable hooks that throw in this class. getOnboardAd and unregisterOnboardAd read and remove
 * entries by the same key.
 */
package ir.tapsell.mediation.billboard.ad.draw;

import android.widget.FrameLayout;

import support.KotlinDefaultThrower;

import ir.tapsell.mediation.billboard.ad.Ad;
import ir.tapsell.mediation.billboard.internal.AppOpenOnboardAd;
import ir.tapsell.mediation.billboard.internal.BannerOnboardAd;
import ir.tapsell.mediation.billboard.internal.InterstitialOnboardAd;
import ir.tapsell.mediation.billboard.internal.RewardedOnboardAd;
import ir.tapsell.mediation.core.internal.TapsellException;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractOnboardAdsHolder {

    /**
     * Insertion-ordered map. Registering a key that is already present replaces its value but
     * keeps the key's original position.
     */
    public final LinkedHashMap<String, OnboardAd> onboardAds;

    public AbstractOnboardAdsHolder() {
        onboardAds = new LinkedHashMap<>();
    }

    /**
     * The base version rejects native ads by rethrowing a TapsellException unchecked. A subclass
     * has to override this before registerOnboardAd can accept the NATIVE type.
     */
    @NotNull
    public OnboardAd getOnBoardNativeAd(@NotNull Ad nativeAd, @NotNull FrameLayout container) {
        throw sneakyThrow(new TapsellException("Unsupported ad type received in onBoardAd registration: `Native`."));
    }

    /**
     * Works like the native hook, for PRE_ROLL ads: the base version throws, so nothing is stored.
     */
    @NotNull
    public OnboardAd getOnBoardPreRollAd$billboard_release(@NotNull Ad preRollAd, @NotNull FrameLayout container) {
        throw sneakyThrow(new TapsellException("Unsupported ad type received in onBoardAd registration: `PreRoll`."));
    }

    /**
     * Returns null when nothing is registered under the key, or after it was unregistered.
     */
    @Nullable
    public final OnboardAd getOnboardAd(@NotNull String adId) {
        return onboardAds.get(adId);
    }

    /**
     * The OnboardAd is built before the map is touched, so a throwing hook leaves any earlier
     * entry for networkName in place.
     */
    public final void registerOnboardAd(@NotNull String networkName, @NotNull Ad ad, @NotNull FrameLayout container) {
        final OnboardAd onboardAd;
        switch (ad.getType()) {
            case REWARDED:
                onboardAd = new RewardedOnboardAd(ad, container);
                break;
            case INTERSTITIAL:
                onboardAd = new InterstitialOnboardAd(ad, container);
                break;
            case APP_OPEN:
                onboardAd = new AppOpenOnboardAd(ad, container);
                break;
            case BANNER:
                onboardAd = new BannerOnboardAd(ad, container);
                break;
            case NATIVE:
                onboardAd = getOnBoardNativeAd(ad, container);
                break;
            case PRE_ROLL:
                onboardAd = getOnBoardPreRollAd$billboard_release(ad, container);
                break;
            default:
                // The return stops the put below from running when no OnboardAd was chosen.
                KotlinDefaultThrower.fail();
                return;
        }
        onboardAds.put(networkName, onboardAd);
    }

    /**
     * Removing a key that is not present does nothing.
     */
    public final void unregisterOnboardAd(@NotNull String networkName) {
        onboardAds.remove(networkName);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
