/*
 * The copy-on-write set keeps one copy of equal providers, and iterating it never throws
 * ConcurrentModificationException.
 */
package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.sentry.data.SentryDataProvider
import java.util.concurrent.CopyOnWriteArraySet

/** The registered providers of the Sentry Report's data. */
class ReportDataCollector {
    @JvmField
    val dataProviders = CopyOnWriteArraySet<SentryDataProvider>()
}
