/*
 * Dagger component that builds on the bindings of CoreComponent and extends
 * TapsellModuleComponent. It exposes the Sentry object and fills the injected members of the
 * report task and the log-poster task.
 */
package ir.tapsell.mediation.sentry.di;

import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent;
import dagger.Component;
import ir.tapsell.mediation.sentry.Sentry;
import ir.tapsell.mediation.sentry.tasks.SentryLogPosterTask;
import ir.tapsell.mediation.sentry.tasks.SentryReportTask;

import org.jetbrains.annotations.NotNull;

@Component(dependencies = {CoreComponent.class})
public interface SentryComponent extends TapsellModuleComponent {
    @NotNull
    Sentry sentry();

    void inject(SentryReportTask task);

    void inject(SentryLogPosterTask task);
}
