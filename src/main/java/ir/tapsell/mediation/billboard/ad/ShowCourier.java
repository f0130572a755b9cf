/*
 * Starts the display of an already loaded ad. Each show method looks the id up in
 * AvailableAdsHolder, registers the ad with the onboard holder against a container, then signals
 * show-init through AdStateNotifier. Banners use the caller's BannerContainer, while interstitial
 * and rewarded ads get a fresh FrameLayout built from the injected Context. Destruction goes only
 * through the notifier and touches neither holder here.
 */
package ir.tapsell.mediation.billboard.ad;

import android.content.Context;
import android.widget.FrameLayout;

import ir.tapsell.mediation.ad.views.banner.BannerContainer;
import ir.tapsell.mediation.billboard.ad.draw.AbstractOnboardAdsHolder;
import ir.tapsell.mediation.billboard.ad.load.AvailableAdsHolder;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public final class ShowCourier {

    public final AvailableAdsHolder availableAdsHolder;

    public final Context context;
    public final AdStateNotifier adStateNotifier;
    public final AbstractOnboardAdsHolder onboardAdsHolder;

    @Inject
    public ShowCourier(@NotNull Context context, @NotNull AvailableAdsHolder availableAdsHolder, @NotNull AbstractOnboardAdsHolder onboardAdsHolder, @NotNull AdStateNotifier adStateNotifier) {
        this.context = context;
        this.availableAdsHolder = availableAdsHolder;
        this.onboardAdsHolder = onboardAdsHolder;
        this.adStateNotifier = adStateNotifier;
    }

    public final void destroyBannerAd(@NotNull String adId) {
        this.adStateNotifier.triggerDestroy(adId);
    }

    /**
     * Returns false when no loaded ad matches the id, and in that case nothing is registered.
     * Otherwise the ad is registered before the show-init trigger fires.
     */
    public final boolean showBannerAd(@NotNull String adId, @NotNull BannerContainer container) {
        Ad ad = this.availableAdsHolder.getAd(adId);
        if (ad == null) {
            return false;
        }
        this.onboardAdsHolder.registerOnboardAd(adId, ad, container);
        this.adStateNotifier.triggerShowInit(adId);
        return true;
    }

    public final boolean showInterstitialAd(@NotNull String adId) {
        Ad ad = this.availableAdsHolder.getAd(adId);
        if (ad == null) {
            return false;
        }
        // -1 for both dimensions is MATCH_PARENT, so the frame fills whatever parent it is later
        // placed in.
        FrameLayout frame = new FrameLayout(this.context);
        frame.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.onboardAdsHolder.registerOnboardAd(adId, ad, frame);
        this.adStateNotifier.triggerShowInit(adId);
        return true;
    }

    /**
     * Same flow as showInterstitialAd, with a new full-screen frame built on each call.
     */
    public final boolean showRewardedAd(@NotNull String adId) {
        Ad ad = this.availableAdsHolder.getAd(adId);
        if (ad == null) {
            return false;
        }
        FrameLayout frame = new FrameLayout(this.context);
        frame.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.onboardAdsHolder.registerOnboardAd(adId, ad, frame);
        this.adStateNotifier.triggerShowInit(adId);
        return true;
    }
}
