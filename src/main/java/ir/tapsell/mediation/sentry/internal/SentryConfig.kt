/*
 * Reads Sentry settings from the Core config on each access and derives the envelope endpoint from
 * the DSN.
 */
package ir.tapsell.mediation.sentry.internal

import android.net.Uri
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.days
import javax.inject.Inject

/**
 * Sentry's settings in the SDK config: "sentryDsn" (where reports go; none, no reports),
 * "sentryLogLevel" (the least level of a log that is reported, a LogLevel name, ERROR by
 * default) and "sentryReportInterval" (ms between two Sentry Reports, a day by default).
 */
class SentryConfig @Inject constructor(private val config: CoreConfig) {
    val dsn: String get() = config.getString("sentryDsn", "")

    /**
     * An empty or unknown name makes valueOf throw, which yields ERROR, and names must match the
     * enum exactly, case included.
     */
    val reportLevel: LogLevel
        get() = runCatching { LogLevel.valueOf(config.getString("sentryLogLevel", "")) }.getOrDefault(LogLevel.ERROR)

    val reportInterval: Time get() = config.getTime("sentryReportInterval", days(1))

    /** The envelope endpoint of the DSN "scheme://key@host[:port][/path]/project". */
    val envelopeUrl: String
        get() {
            val uri = Uri.parse(dsn)
            val path = uri.path.orEmpty().trimEnd('/')
            val project = path.substringAfterLast('/')
            val base = "${uri.scheme}://${uri.host}${if (uri.port != -1) ":" + uri.port else ""}${path.substringBeforeLast('/')}"
            return "$base/api/$project/envelope/?sentry_key=${uri.userInfo.orEmpty().substringBefore(':')}&sentry_version=7"
        }
}
