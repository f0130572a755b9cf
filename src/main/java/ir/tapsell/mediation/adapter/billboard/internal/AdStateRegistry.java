/*
 * Keeps the billboard adapter's onboard ads. Its one override makes every native ad a
 * BillboardOnboardAd tied to the container passed in.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import android.widget.FrameLayout;

import ir.tapsell.mediation.billboard.ad.Ad;
import ir.tapsell.mediation.billboard.ad.draw.AbstractOnboardAdsHolder;
import ir.tapsell.mediation.billboard.ad.draw.OnboardAd;

import org.jetbrains.annotations.NotNull;

/**
 * The adapter's onboard-ads holder, shared by the billboard core and the adapter: it holds each
 * shown ad under its id and accepts native ads, which the game draws (BillboardOnboardAd).
 */
public final class AdStateRegistry extends AbstractOnboardAdsHolder {

    /**
     * Builds a new BillboardOnboardAd on each call; nothing here caches it.
     */
    @NotNull
    @Override
    public OnboardAd getOnBoardNativeAd(@NotNull Ad nativeAd, @NotNull FrameLayout container) {
        return new BillboardOnboardAd(nativeAd, container);
    }
}
