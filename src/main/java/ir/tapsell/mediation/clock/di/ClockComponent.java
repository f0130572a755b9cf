/*
 * Dagger component interface for the clock module, whose only dependency is CoreComponent.
 * ClockFactory implements it by hand, building the clock from the core component's context,
 * storage and config.
 */
package ir.tapsell.mediation.clock.di;

import ir.tapsell.mediation.clock.TapsellClock;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent;
import dagger.Component;

import org.jetbrains.annotations.NotNull;

/**
 * The clock component, built on the core component. It gives the clock (NTP and trusted time),
 * from which components that depend on it build a DeviceTimeInfoProvider.
 */
@Component(dependencies = {CoreComponent.class})
public interface ClockComponent extends TapsellModuleComponent {
    @NotNull
    TapsellClock clock();
}
