/*
 * Wires the billboard adapter's objects by hand from the core, mediator and billboard components
 * and one AdStateRegistry. The constructor only sets up lazy providers, so nothing is built until
 * a provider's get() is first called, and DoubleCheck returns that same instance on later calls.
 * The rewarded, interstitial, banner and native adapters all pull from the loader and binder
 * providers, and the native one also pulls from the content builder provider.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import ir.tapsell.mediation.billboard.di.BillboardComponent;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.di.MediatorComponent;

import org.jetbrains.annotations.NotNull;

/**
 * The adapter's graph, on the core, mediator and billboard components and the ad-state registry
 * that the billboard core holds its shown ads in. Every Provider is wrapped in DoubleCheck, so the
 * adapters share one loader, state binder and content builder.
 */
public final class BillboardAdapterComponentImpl implements BillboardAdapterComponent {
    public final CoreComponent coreComponent;
    public final MediatorComponent mediatorComponent;
    public final BillboardComponent adNetworkComponent;
    /**
     * This one registry instance is passed both to AdStateBinder and to the native adapter's
     * AdDependencies, so both see the same onboard ads.
     */
    public final AdStateRegistry onboardAdRepository;
    public final Provider<BatchAdLoader> batchLoaderProvider;
    public final Provider<AdStateBinder> stateBinderProvider;
    public final Provider<NativeAdContentBuilder> contentBuilderProvider;
    public final Provider<BillboardUnityCommunicator> unityCommunicatorProvider;
    public final Provider<BillboardRewardedAdapter> rewardedAdapterProvider;
    public final Provider<BillboardInterstitialAdapter> interstitialAdapterProvider;
    public final Provider<BillboardBannerAdapter> bannerAdapterProvider;
    public final Provider<BillboardNativeAdapter> nativeAdapterProvider;

    public BillboardAdapterComponentImpl(@NotNull CoreComponent core, @NotNull MediatorComponent mediator,
            @NotNull BillboardComponent billboard, @NotNull AdStateRegistry registry) {
        coreComponent = core;
        mediatorComponent = mediator;
        adNetworkComponent = billboard;
        onboardAdRepository = registry;
        // Providers read other provider fields, so each one must be assigned before the lambdas
        // that read it; otherwise javac rejects the read of an unassigned final field. The lambdas
        // themselves run only on get(), after the constructor has returned.
        batchLoaderProvider = DoubleCheck.provider(() -> new BatchAdLoader(billboard.adLoader()));
        stateBinderProvider = DoubleCheck.provider(() -> new AdStateBinder(billboard.adStateNotifier(), registry));
        contentBuilderProvider = DoubleCheck.provider(NativeAdContentBuilder::new);
        // Built from the mediator's Unity gateway and the core's Moshi instance.
        unityCommunicatorProvider = DoubleCheck.provider(() -> new BillboardUnityCommunicator(mediator.unityGateway(),
                core.tapsellMoshi()));
        rewardedAdapterProvider = DoubleCheck.provider(() -> new BillboardRewardedAdapter(batchLoaderProvider.get(),
                billboard.showCourier(), stateBinderProvider.get()));
        interstitialAdapterProvider = DoubleCheck.provider(() -> new BillboardInterstitialAdapter(batchLoaderProvider.get(),
                billboard.showCourier(), stateBinderProvider.get()));
        bannerAdapterProvider = DoubleCheck.provider(() -> new BillboardBannerAdapter(batchLoaderProvider.get(),
                billboard.showCourier(), stateBinderProvider.get()));
        // A new AdDependencies is made inside the lambda, but DoubleCheck runs the lambda only
        // once, so the native adapter keeps a single set.
        nativeAdapterProvider = DoubleCheck.provider(() -> new BillboardNativeAdapter(
                new AdDependencies(billboard.availableAdsHolder(), registry, billboard.adStateNotifier(),
                        contentBuilderProvider.get()),
                stateBinderProvider.get(), batchLoaderProvider.get()));
    }
}
