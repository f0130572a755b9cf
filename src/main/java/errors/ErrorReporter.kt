/*
 * Logs SDK-internal errors under the Tapsell tag, attaching an exception so that the log carries a
 * stack trace. report only logs and then returns, while raise also throws, which is why its return
 * type is Nothing.
 */
package errors

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Reports an error that the SDK found in itself: it is logged at error level with an exception,
 * so the log handlers (logcat, error reports) get it.
 */
object ErrorReporter {
    @JvmStatic
    fun report(message: String) {
        // The exception is built only so that the log entry has a stack trace; report never throws
        // it.
        Tlog.error(LogTag.T_TAPSELL, message, TapsellException(message))
    }

    /** Reports the error and then throws it. */
    @JvmStatic
    fun raise(message: String): Nothing {
        // The same instance is logged and thrown, so the logged trace and the one the caller
        // catches are identical.
        val exception = TapsellException(message)
        Tlog.error(LogTag.T_TAPSELL, message, exception)
        throw exception
    }
}
