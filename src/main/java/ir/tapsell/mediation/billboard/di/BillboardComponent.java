/*
 * Dagger component for the billboard ad module, whose implementation Dagger generates from
 * BillboardModule plus the bindings exposed by the four dependency components. Provision methods
 * hand shared objects to code that Dagger does not construct; DeviceBackButtonElement, for
 * example, reads backButtonClickListener() while it is being constructed. The inject methods fill
 * the injected members of objects created elsewhere, such as the full-screen activity, ad elements
 * and background tasks.
 */
package ir.tapsell.mediation.billboard.di;

import ir.tapsell.mediation.billboard.BillboardCoreInitializer;
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity;
import ir.tapsell.mediation.billboard.ad.ShowCourier;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler;
import ir.tapsell.mediation.billboard.ad.element.OnClickNotifier;
import ir.tapsell.mediation.billboard.ad.element.AdElementStore;
import ir.tapsell.mediation.billboard.ad.element.button.ButtonElement;
import ir.tapsell.mediation.billboard.ad.element.image.ImageElement;
import ir.tapsell.mediation.billboard.ad.event.EventPosterTask;
import ir.tapsell.mediation.billboard.ad.load.AdLoader;
import ir.tapsell.mediation.billboard.ad.load.AvailableAdsHolder;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.billboard.internal.BackButtonClickListener;
import ir.tapsell.mediation.billboard.internal.AdSizeRegistry;
import ir.tapsell.mediation.billboard.internal.BillboardConfigManager;
import ir.tapsell.mediation.billboard.internal.WebviewAdElement;
import ir.tapsell.mediation.billboard.internal.CallbackReportManager;
import ir.tapsell.mediation.billboard.internal.IconElement;
import ir.tapsell.mediation.billboard.internal.BillboardModule;
import ir.tapsell.mediation.billboard.internal.ElementBinder;
import ir.tapsell.mediation.billboard.internal.OrientationChangeNotifier;
import ir.tapsell.mediation.billboard.internal.DimLayerController;
import ir.tapsell.mediation.billboard.internal.ProgressElement;
import ir.tapsell.mediation.billboard.internal.VideoElement;
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent;
import ir.tapsell.mediation.di.MediatorComponent;
import dagger.Component;
import ir.tapsell.mediation.sentry.di.SentryComponent;
import ir.tapsell.mediation.session.di.SessionComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Each dependency component must be supplied as an instance when the generated component is built.
 * Only the bindings those interfaces expose are visible here, alongside what BillboardModule
 * provides.
 */
@Component(
        dependencies = {CoreComponent.class, SentryComponent.class,
                SessionComponent.class, MediatorComponent.class},
        modules = {BillboardModule.class}
)
public interface BillboardComponent extends TapsellModuleComponent {
    // Members injection returns nothing and only fills the fields of an instance that already
    // exists, so it has to run before the initializer reads them.
    void inject(@NotNull BillboardCoreInitializer mediationInitializer);

    @NotNull
    BillboardConfigManager configProvider();

    @NotNull
    AvailableAdsHolder availableAdsHolder();

    @NotNull
    AdLoader adLoader();

    @NotNull
    AdStateNotifier adStateNotifier();

    @NotNull
    AdElementStore elementStateNotifier();

    void inject(@NotNull WebviewAdElement webviewAdElement);

    void inject(@NotNull CallbackCallerTask task);

    void inject(@NotNull EventPosterTask asyncTask);

    @NotNull
    OnClickNotifier onClickNotifier();

    @NotNull
    TriggerScheduler triggerResolver();

    @NotNull
    AdSizeRegistry bannerAdSizeHolder();

    // Elements are constructed with per-ad arguments that Dagger does not supply, so they receive
    // their dependencies through these methods.
    void inject(@NotNull ButtonElement buttonElement);

    void inject(@NotNull VideoElement videoElement);

    void inject(@NotNull ProgressElement progressElement);

    void inject(@NotNull ImageElement imageElement);

    void inject(@NotNull IconElement imageElement);

    @NotNull
    DimLayerController pauseLayoutDrawer();

    @NotNull
    BackButtonClickListener backButtonClickListener();

    // Android creates activities itself, so members injection is the only way this component can
    // reach one.
    void inject(@NotNull FullScreenAdActivity activity);

    @NotNull
    ElementBinder layoutDrawHelper();

    @NotNull
    OrientationChangeNotifier orientationChangeNotifier();

    @NotNull
    ShowCourier showCourier();

    @NotNull
    CallbackReportManager callbackReporter();
}
