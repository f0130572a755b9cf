/*
 * Handlers compare levels by ordinal, so reordering these changes every threshold.
 */
package ir.tapsell.mediation.core.internal.log

/**
 * Log levels in increasing order of severity; a handler logs the items at or after its threshold.
 */
enum class LogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    WTF
}
