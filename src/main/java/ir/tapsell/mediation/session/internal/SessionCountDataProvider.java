/*
 * Supplies Sentry with a single entry, "Session Count", read from the SessionCounter again on each
 * provideData call.
 */
package ir.tapsell.mediation.session.internal;

import ir.tapsell.mediation.sentry.Sentry;
import ir.tapsell.mediation.sentry.data.SentryDataProvider;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.TuplesKt;

public final class SessionCountDataProvider implements SentryDataProvider {
    public final SessionCounter sessionCounter;
    public final Sentry sentry;

    public SessionCountDataProvider(SessionCounter sessionCounter, Sentry sentry) {
        super();
        this.sessionCounter = sessionCounter;
        this.sentry = sentry;
    }

    /**
     * The value is getSessionNumber() plus one; for example, a counter at 4 is reported as 5.
     */
    @Override
    public Map provideData() {
        // Reports the count including the current session
        return MapsKt.mapOf(TuplesKt.to("Session Count", sessionCounter.getSessionNumber() + 1));
    }
}
