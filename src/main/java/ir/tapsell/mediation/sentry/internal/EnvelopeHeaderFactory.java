/*
 * Builds the first header of an outgoing envelope from three parts: a new random event id, the
 * current instant as the send time, and the DSN read from the SentryConfig held in sessionStore.
 * The other injected helpers are only kept as public fields, and createHeader1Model reads none of
 * them.
 */
package ir.tapsell.mediation.sentry.internal;

import android.content.Context;

import ir.tapsell.mediation.core.utils.ApplicationInfoHelper;
import ir.tapsell.mediation.core.utils.DeviceIdHelper;
import ir.tapsell.mediation.core.utils.DeviceInfoHelper;
import ir.tapsell.mediation.core.utils.GoogleServicesHelper;
import ir.tapsell.mediation.sentry.model.Header1Model;

import java.time.Instant;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class EnvelopeHeaderFactory {

    public final Context context;
    public final GoogleServicesHelper googleServicesHelper;
    public final DeviceInfoHelper deviceInfoHelper;
    public final ApplicationHolder settings;
    public final DeviceIdHelper deviceIdHelper;
    public final ApplicationInfoHelper applicationInfoHelper;
    public final SentryConfig sessionStore;

    public EnvelopeHeaderFactory(
            Context context,
            GoogleServicesHelper googleServicesHelper,
            DeviceInfoHelper deviceInfoHelper,
            ApplicationHolder settings,
            DeviceIdHelper deviceIdHelper,
            ApplicationInfoHelper applicationInfoHelper,
            SentryConfig sessionStore) {
        this.context = context;
        this.googleServicesHelper = googleServicesHelper;
        this.deviceInfoHelper = deviceInfoHelper;
        this.settings = settings;
        this.deviceIdHelper = deviceIdHelper;
        this.applicationInfoHelper = applicationInfoHelper;
        this.sessionStore = sessionStore;
    }

    @NotNull
    public Header1Model createHeader1Model() {
        // Each call draws a new random UUID and reads the clock again. Instant.toString renders
        // the time as ISO-8601 text in UTC, ending in Z. The DSN is read at call time rather than
        // stored by this factory.
        return new Header1Model(
                UUID.randomUUID().toString(),
                Instant.now().toString(),
                sessionStore.getDsn()
        );
    }
}
