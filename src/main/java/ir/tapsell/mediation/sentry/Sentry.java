package ir.tapsell.mediation.sentry;

import javax.inject.Inject;
import ir.tapsell.mediation.sentry.data.SentryDataProvider;
import ir.tapsell.mediation.sentry.internal.ReportDataCollector;

import org.jetbrains.annotations.NotNull;

/**
 * Entry point of this module; it holds only the injected collector and forwards provider
 * registrations to it.
 */
public final class Sentry {

    @NotNull
    private final ReportDataCollector reportDataCollector;

    @Inject
    public Sentry(@NotNull ReportDataCollector reportDataCollector) {
        this.reportDataCollector = reportDataCollector;
    }

    /**
     * Registers a data provider that is a class of type {@link SentryDataProvider}
     * with the report data collector.
     *
     * @param provider {@link SentryDataProvider} to be registered
     * @return whether the provider was added to the collector's providers
     */
    public final boolean registerDataProvider(@NotNull SentryDataProvider provider) {
        // The result is whatever add on dataProviders reports, so whether a repeated provider
        // yields false depends on that collection.
        return reportDataCollector.dataProviders.add(provider);
    }
}
