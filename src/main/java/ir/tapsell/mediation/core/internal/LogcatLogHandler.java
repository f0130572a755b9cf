/*
 * Turns each log item into one android.util.Log call. It first picks a threshold (TRACE in
 * development, otherwise the config's logcat level) and the item's effective level (logCatLevel,
 * falling back to level), and drops items below the threshold. It then builds the tag and message
 * and calls the Log method of that effective level, passing the throwable when there is one. The
 * config is read again for every item, so a change to it applies to the next item logged.
 */
package ir.tapsell.mediation.core.internal;

import android.util.Log;

import ir.tapsell.mediation.core.LogTag;
import ir.tapsell.mediation.core.TapsellConfigKt;
import ir.tapsell.mediation.core.internal.log.LogHandler;
import ir.tapsell.mediation.core.internal.log.LogLevel;
import ir.tapsell.mediation.core.internal.log.TapsellLogger;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

public final class LogcatLogHandler implements LogHandler {
    public final CoreConfig config;

    public LogcatLogHandler(CoreConfig config) {
        this.config = config;
    }

    @Override
    public final void onLog(TapsellLogger.LogItem item) {
        // Development logs everything from TRACE. Otherwise the threshold comes from config.
        LogLevel determinedLevel = EnvironmentKt.development() ? LogLevel.TRACE : TapsellConfigKt.getLogcatLogLevel(this.config);
        // A per-item logcat level overrides the item's own level, both for filtering and for
        // choosing the Log call.
        LogLevel logLevel = item.getLogCatLevel();
        // Example: threshold WARN, item level INFO with logCatLevel ERROR. The effective level is
        // ERROR, and WARN.compareTo(ERROR) is negative, so the item is logged with Log.e.
        if (logLevel == null) {
            logLevel = item.getLevel();
        }
        // Logs only items at or after the threshold in LogLevel order.
        if (determinedLevel.compareTo(logLevel) <= 0) {
            // Outside development with log data off, the tag is T_TAPSELL alone. Otherwise
            // TagNameMapper converts each item tag, the results are joined with " , ", and take
            // keeps only the first 23 characters of that text. The limit of -1 puts no cap on the
            // number of tags, so "..." is never appended. T_TAPSELL and a space precede those
            // characters.
            String tag;
            // Item tags are appended to the logcat tag only when log data is shown
            if (EnvironmentKt.development() ? false : !TapsellConfigKt.getLogcatLogDataEnabled(this.config)) {
                tag = LogTag.T_TAPSELL();
            } else {
                // Item tags are joined with " , " through LogTagFormatter, then passed through
                // y0_2.A9 with 23.
                tag = LogTag.T_TAPSELL() + " "
                        + StringsKt.take(CollectionsKt.joinToString(item.getTags(), " , ", "", "", -1, "...", new TagNameMapper()), 23);
            }
            String message = item.getMessage();
            Throwable th = item.getThrowable();
            // Log data is added in development, when config enables it, or when the item forces
            // it. Forcing adds data but not tags.
            if ((EnvironmentKt.development() ? true : TapsellConfigKt.getLogcatLogDataEnabled(this.config)) || item.getLogCatForceDataInclusion()) {
                // Java string concatenation uses the map's own toString: data {size=3} after
                // message "loaded" gives "loaded  {size=3}", a null message gives "null
                // {size=3}", and empty data still adds "  {}".
                message = message + "  " + item.getLogData();
            }
            if (th == null) {
                // Same fallback as above, logCatLevel if set and otherwise level, so the Log call
                // matches the level that passed the threshold.
                LogLevel logLevel2 = item.getLogCatLevel();
                if (logLevel2 == null) {
                    logLevel2 = item.getLevel();
                }
                switch (logLevel2) {
                    case TRACE:
                        // A null message becomes an empty string.
                        Log.v(tag, message == null ? "" : message);
                        return;
                    case DEBUG:
                        Log.d(tag, message == null ? "" : message);
                        return;
                    case INFO:
                        Log.i(tag, message == null ? "" : message);
                        return;
                    case WARN:
                        Log.w(tag, message == null ? "" : message);
                        return;
                    case ERROR:
                        Log.e(tag, message == null ? "" : message);
                        return;
                    case WTF:
                        Log.wtf(tag, message == null ? "" : message);
                        return;
                    // Levels outside these six produce no output.
                    default:
                        return;
                }
            } else {
                LogLevel logLevel3 = item.getLogCatLevel();
                if (logLevel3 == null) {
                    logLevel3 = item.getLevel();
                }
                switch (logLevel3) {
                    case TRACE:
                        // Android's Log prints the throwable's stack trace after the message.
                        Log.v(tag, message, th);
                        return;
                    case DEBUG:
                        Log.d(tag, message, th);
                        return;
                    case INFO:
                        Log.i(tag, message, th);
                        return;
                    case WARN:
                        Log.w(tag, message, th);
                        return;
                    case ERROR:
                        Log.e(tag, message, th);
                        return;
                    case WTF:
                        // Only WTF handles a null message separately, logging the throwable alone.
                        if (message == null) {
                            Log.wtf(tag, th);
                            return;
                        } else {
                            Log.wtf(tag, message, th);
                            return;
                        }
                    default:
                        return;
                }
            }
        }
    }
}
