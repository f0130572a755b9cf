/*
 * Supplies the concrete adapter registry for the billboard network, mapping four ad types to
 * adapters taken from the component that the parent class builds.
 */
package ir.tapsell.mediation.adapter.billboard;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.adapter.billboard.internal.BillboardBannerAdapter;
import ir.tapsell.mediation.adapter.billboard.internal.BillboardAdapterComponentImpl;
import ir.tapsell.mediation.adapter.billboard.internal.BillboardInterstitialAdapter;
import ir.tapsell.mediation.adapter.billboard.internal.BillboardNativeAdapter;
import ir.tapsell.mediation.adapter.billboard.internal.BillboardRewardedAdapter;
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry;

import org.jetbrains.annotations.NotNull;

public final class BillboardAdapterInitializer extends AbstractBillboardInitializer {
    @NotNull
    @Override
    public  AdapterRegistry createAdapterRegistry() {
        // Each withType pairs an ad type with an instance from the matching provider on
        // BillboardAdapterComponentImpl. The cast needs getComponent() to return that concrete
        // class, which is the type AbstractBillboardInitializer.buildComponent constructs, so
        // changing that return type would fail here with ClassCastException. Ad types other than
        // rewarded, interstitial, banner and native get no billboard adapter from this registry.
        return AdapterRegistry.Companion.for_(getAdNetwork())
                .withType(AdType.REWARDED, (BillboardRewardedAdapter) ((BillboardAdapterComponentImpl) getComponent()).rewardedAdapterProvider.get())
                .withType(AdType.INTERSTITIAL, (BillboardInterstitialAdapter) ((BillboardAdapterComponentImpl) getComponent()).interstitialAdapterProvider.get())
                .withType(AdType.BANNER, (BillboardBannerAdapter) ((BillboardAdapterComponentImpl) getComponent()).bannerAdapterProvider.get())
                .withType(AdType.NATIVE, (BillboardNativeAdapter) ((BillboardAdapterComponentImpl) getComponent()).nativeAdapterProvider.get());
    }

}
