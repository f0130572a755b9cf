/*
 * Implementations are held in ReportDataCollector's set, which SentryReportTask receives.
 */
package ir.tapsell.mediation.sentry.data;

import java.util.Map;

/**
 * A source of extra data for the periodic Sentry report; registered with Sentry.registerDataProvider.
 */
public interface SentryDataProvider {
    Map<?, ?> provideData();
}
