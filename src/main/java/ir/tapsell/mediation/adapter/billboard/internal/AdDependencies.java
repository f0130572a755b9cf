/*
 * Bundles the holder of available ads, the ad state registry, the state notifier and a
 * NativeAdContentBuilder into one immutable object, so they can be passed as a single argument;
 * BillboardNativeAdapter keeps one in its dependencies field.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import androidx.annotation.NonNull;

import ir.tapsell.mediation.billboard.ad.load.AvailableAdsHolder;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;

public final class AdDependencies {
    public final AvailableAdsHolder availableAdsHolder;
    public final AdStateRegistry registry;
    public final AdStateNotifier stateNotifier;
    public final NativeAdContentBuilder adRegistry;

    public AdDependencies(@NonNull AvailableAdsHolder availableAdsHolder,
            @NonNull AdStateRegistry registry,
            @NonNull AdStateNotifier stateNotifier,
            @NonNull NativeAdContentBuilder adRegistry) {
        this.availableAdsHolder = availableAdsHolder;
        this.registry = registry;
        this.stateNotifier = stateNotifier;
        this.adRegistry = adRegistry;
    }
}
