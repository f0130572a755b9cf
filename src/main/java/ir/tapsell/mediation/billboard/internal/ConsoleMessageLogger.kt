/*
 * Forwards a WebView console message to the Tapsell logger. The console level is mapped to a log
 * level, and the text is logged under both the billboard and JavaScript tags, with the source id
 * and line number attached as data.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.ConsoleMessage

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.TapsellLogger
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ConsoleMessageLogger(
    private val message: ConsoleMessage
) : () -> Unit {
    override fun invoke() {
        message.run {
            TapsellLogger.LogItem(
                Tlog,
                when (messageLevel()) {
                    ConsoleMessage.MessageLevel.TIP -> LogLevel.TRACE
                    ConsoleMessage.MessageLevel.LOG -> LogLevel.INFO
                    ConsoleMessage.MessageLevel.WARNING -> LogLevel.WARN
                    ConsoleMessage.MessageLevel.ERROR -> LogLevel.ERROR
                    ConsoleMessage.MessageLevel.DEBUG -> LogLevel.DEBUG
                    else -> LogLevel.WARN
                },
            ).message(message()).withTags(LogTag.T_BILLBOARD, LogTag.T_JAVASCRIPT)
                .withData("SourceId", sourceId()).withData("LineNumber", lineNumber()).log()
        }
    }
}
