/*
 * Chains a default uncaught-exception handler in front of the one already installed. On each
 * crash, isTapsellException checks whether the throwable's stack trace, or a cause's, shows SDK
 * classes. If it does, the crash is logged with wtf as a TapsellUnhandledException along with the
 * thread name. Every crash, SDK or not, is then passed to the previous handler.
 */
package ir.tapsell.mediation.core.internal;

import ir.tapsell.mediation.core.LogTag;
import ir.tapsell.mediation.core.TapsellUnhandledException;
import ir.tapsell.mediation.core.internal.log.TapsellLogger;
import ir.tapsell.mediation.core.internal.log.Tlog;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class TapsellCrashHandler {
    // True when the throwable or one of its causes has SDK classes in its stack trace
    public static boolean isTapsellException(Throwable throwable) {
        StackTraceElement found;
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int length = stackTrace.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                found = null;
                break;
            }
            StackTraceElement element = stackTrace[i];
            String className = element.getClassName();
            // Case-sensitive prefix match on the fully qualified class name.
            if (StringsKt.startsWith(className, "ir.tapsell.mediation", false)) {
                found = element;
                break;
            }
            i++;
        }
        if (found != null) {
            return true;
        }
        // Builds a second prefix from the first three dotted segments of TapsellInternals' name;
        // in this package, "ir.tapsell.mediation.core.internal.TapsellInternals" yields
        // "ir.tapsell.mediation", the same prefix as the first scan.
        String canonicalName = TapsellInternals.class.getCanonicalName();
        List parts = StringsKt.split(canonicalName, new String[]{"."}, false, 0);
        // A limit of -1 means no truncation, so the "..." marker never appears.
        String packageName = CollectionsKt.joinToString(CollectionsKt.take(parts, 3), ".", "", "", -1, "...", null);
        if (packageName != null) {
            StackTraceElement match = null;
            StackTraceElement[] stackTrace2 = throwable.getStackTrace();
            for (StackTraceElement element : stackTrace2) {
                String className = element.getClassName();
                if (StringsKt.startsWith(className, packageName, false)) {
                    match = element;
                    break;
                }
            }
            if (match != null) {
                return true;
            }
        }
        // Recurses down the cause chain, so a deep wrapper still counts when any nested cause
        // matches; the depth equals the chain length.
        if (throwable.getCause() != null) {
            Throwable cause = throwable.getCause();
            return isTapsellException(cause == null ? new Throwable() : cause);
        }
        return false;
    }

    public static void install() {
        // Captures the handler present at install time; calling install twice would chain two SDK
        // handlers, logging an SDK crash twice.
        Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handleUncaughtException(oldHandler, thread,
                throwable));
    }

    // Logs SDK crashes, then passes every crash on to the previous handler
    public static final void handleUncaughtException(Thread.UncaughtExceptionHandler oldHandler, Thread thread,
            Throwable throwable) {
        if (isTapsellException(throwable)) {
            String name = thread.getName();
            TapsellLogger logger = Tlog.INSTANCE;
            logger.wtf_Op7Jot0(LogTag.T_TAPSELL(), "Unhandled exception occurred in Tapsell SDK",
                    new TapsellUnhandledException(throwable), new Pair[]{TuplesKt.to("Thread", name)});
        }
        // With no earlier handler, the method returns after logging and nothing else handles the
        // crash.
        if (oldHandler != null) {
            oldHandler.uncaughtException(thread, throwable);
        }
    }
}
