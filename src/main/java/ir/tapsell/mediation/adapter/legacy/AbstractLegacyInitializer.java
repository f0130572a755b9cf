/*
 * Base initializer for the Legacy ad network: it reports the network name and component type,
 * builds the LegacyComponent, and starts the ad SDK. buildComponent requires the session component
 * to be registered already. It then stores the core and mediator components in LegacyDependencies'
 * static holders before creating LegacyComponentImpl. initialize needs an Application context, and
 * subclasses supply the AdapterRegistry that is handed to the listener on success.
 */
package ir.tapsell.mediation.adapter.legacy;

import android.app.Application;
import android.content.Context;

import ir.tapsell.mediation.adapter.legacy.internal.LegacyComponent;
import ir.tapsell.mediation.adapter.legacy.internal.LegacyComponentImpl;
import ir.tapsell.mediation.adapter.legacy.internal.LegacyDependencies;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry;
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener;
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer;
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException;
import ir.tapsell.mediation.di.MediatorComponent;
import ir.tapsell.mediation.session.di.SessionComponent;
import ir.tapsell.sdk.Tapsell;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractLegacyInitializer
  extends AdapterInitializer<LegacyComponent>
{
  public final AdNetwork.Name adNetworkName = AdNetwork.Name.Legacy;
  public final Class<LegacyComponent> componentClass = LegacyComponent.class;
  
  /**
   * Called only on the successful path of initialize, once the SDK has been initialized.
   */
  @NotNull
  public abstract AdapterRegistry createAdapterRegistry();
  
  @Override
  @NotNull
  public final LegacyComponent buildComponent(@NotNull CoreComponent coreComponent, @NotNull MediatorComponent mediatorComponent)
    throws ComponentNotAvailableException
  {
    // The session check runs before any holder is written, so a missing session leaves the shared
    // holders untouched and throws ComponentNotAvailableException("Session").
    if ((SessionComponent)TapsellInternals.INSTANCE.getComponent(SessionComponent.class) == null) {
      throw new ComponentNotAvailableException("Session");
    }
    // Shared holders used by the legacy adapter's internals
    LegacyDependencies.coreComponent = coreComponent;
    LegacyDependencies.mediatorComponent = mediatorComponent;
    // The holders are static and are set before the component is created; a later buildComponent
    // call overwrites them.
    return (LegacyComponent)new LegacyComponentImpl();
  }
  
  @Override
  @NotNull
  public final AdNetwork.Name getAdNetwork()
  {
    return adNetworkName;
  }
  
  @Override
  @NotNull
  public final Class<LegacyComponent> getComponentType()
  {
    return componentClass;
  }
  
  @Override
  public final void initialize(@NotNull Context context, @NotNull AdNetworkConfig config, @NotNull AdNetworkInitializationListener initializationListener)
  {
    // Only an Application instance is accepted; any other context type leaves application null and
    // leads to the failure branch.
    Context applicationContext = context.getApplicationContext();
    Application application;
    if ((applicationContext instanceof Application)) {
      application = (Application)applicationContext;
    } else {
      application = null;
    }
    if (application != null)
    {
      // The config key is passed to the SDK first, then the subclass registry is created and
      // reported. Each call ends in exactly one of onSuccess or onFailure unless one of these
      // calls throws.
      Tapsell.initialize(application, config.getKey());
      initializationListener.onSuccess(createAdapterRegistry());
    }
    else
    {
      // A missing Application is reported through the listener rather than thrown.
      initializationListener.onFailure("Could not get application context needed to initialize.");
    }
  }
  
}
