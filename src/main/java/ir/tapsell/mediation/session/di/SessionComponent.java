/*
 * Dagger component for the session module, which must be given a CoreComponent and a
 * SentryComponent when it is built. It exposes the AppLifecycleNotifier and fills the injected
 * fields of a SessionEndDetectorTask that is passed to inject.
 */
package ir.tapsell.mediation.session.di;

import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent;
import dagger.Component;
import ir.tapsell.mediation.sentry.di.SentryComponent;
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier;
import ir.tapsell.mediation.session.tasks.SessionEndDetectorTask;

import org.jetbrains.annotations.NotNull;

@Component(
        dependencies = {CoreComponent.class, SentryComponent.class}
)
public interface SessionComponent extends TapsellModuleComponent {
   @NotNull
   AppLifecycleNotifier appLifecycleNotifier();

   void inject(SessionEndDetectorTask task);
}
