/*
 * Items are mutable builders: nothing reaches a handler until log() is called on one, and
 * log(item) then hands it to each registered handler in turn, on the calling thread. An item
 * marked with aggregate is held back. Items that share its key gather in a per-logger buffer until
 * a delay started by the first one ends, and then one AggregatedLogItem carrying them all is
 * logged in their place. The handler list and that buffer each have their own lock.
 */
package ir.tapsell.mediation.core.internal.log

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.utils.common.Time

/**
 * The SDK's logger. Every item goes to each registered [LogHandler] (logcat, error reports, log
 * listeners). Items are logged either in one call, `Tlog.warn(tag, "message", "key" to value)`,
 * or built step by step, `Tlog.warn.message("message").withTag(tag).withData(...).log()`.
 */
open class TapsellLogger {

    /**
     * Handlers run in the order they were added, and a handler added twice runs twice per item.
     */
    val logHandlers = mutableListOf<LogHandler>()

    fun addHandler(handler: LogHandler) {
        synchronized(logHandlers) { logHandlers.add(handler) }
    }

    fun removeHandler(handler: LogHandler) {
        synchronized(logHandlers) { logHandlers.remove(handler) }
    }

    fun log(item: LogItem) {
        // The snapshot is taken under the lock, so handlers run without it. A handler may add or
        // remove handlers, or log, without changing this loop, and a slow handler doesn't block
        // registration. An exception from a handler reaches the caller, and the handlers after it
        // don't see the item.
        val handlers = synchronized(logHandlers) { logHandlers.toList() }
        handlers.forEach { it.onLog(item) }
    }

    /** A new item of each level, to be built and then logged with [LogItem.log]. */
    val trace get() = LogItem(this, LogLevel.TRACE)
    val debug get() = LogItem(this, LogLevel.DEBUG)
    val info get() = LogItem(this, LogLevel.INFO)
    val warn get() = LogItem(this, LogLevel.WARN)
    val error get() = LogItem(this, LogLevel.ERROR)
    val wtf get() = LogItem(this, LogLevel.WTF)

    private fun log(
        level: LogLevel,
        tags: List<Tag>,
        message: String?,
        throwable: Throwable?,
        data: Array<out Pair<String, Any?>>
    ) {
        // Tags go into a linked set, so their order is kept and a repeated tag appears once. Data
        // pairs go into a linked map, where ("a" to 1, "a" to 2) leaves a=2 in a's first position.
        LogItem(this, level).apply {
            this.tags.addAll(tags)
            this.message = message
            this.throwable = throwable
            data.forEach { (key, value) -> logData[key] = value }
        }.log()
    }

    @JvmName("trace_2v_yJYw")
    fun trace(tag: Tag, message: String?, vararg data: Pair<String, Any?>) =
        log(LogLevel.TRACE, listOf(tag), message, null, data)

    @JvmName("trace_L5T3pkA")
    fun trace(tag: Tag, tag2: Tag, message: String?, vararg data: Pair<String, Any?>) =
        log(LogLevel.TRACE, listOf(tag, tag2), message, null, data)

    fun trace(tag: Tag, tag2: Tag, tag3: Tag, message: String?, vararg data: Pair<String, Any?>) =
        log(LogLevel.TRACE, listOf(tag, tag2, tag3), message, null, data)

    @JvmName("debug_2v_yJYw")
    fun debug(tag: Tag, message: String?, vararg data: Pair<String, Any?>) =
        log(LogLevel.DEBUG, listOf(tag), message, null, data)

    @JvmName("debug_L5T3pkA")
    fun debug(tag: Tag, tag2: Tag, message: String?, vararg data: Pair<String, Any?>) =
        log(LogLevel.DEBUG, listOf(tag, tag2), message, null, data)

    @JvmName("debug_V46TBlA")
    fun debug(tag: Tag, tag2: Tag, tag3: Tag, message: String?, vararg data: Pair<String, Any?>) =
        log(LogLevel.DEBUG, listOf(tag, tag2, tag3), message, null, data)

    @JvmName("info_2v_yJYw")
    fun info(tag: Tag, message: String?, vararg data: Pair<String, Any?>) =
        log(LogLevel.INFO, listOf(tag), message, null, data)

    @JvmName("info_L5T3pkA")
    fun info(tag: Tag, tag2: Tag, message: String?, vararg data: Pair<String, Any?>) =
        log(LogLevel.INFO, listOf(tag, tag2), message, null, data)

    @JvmName("warn_2v_yJYw")
    fun warn(tag: Tag, message: String?, vararg data: Pair<String, Any?>) =
        log(LogLevel.WARN, listOf(tag), message, null, data)

    @JvmName("warn_L5T3pkA")
    fun warn(tag: Tag, tag2: Tag, message: String?, vararg data: Pair<String, Any?>) =
        log(LogLevel.WARN, listOf(tag, tag2), message, null, data)

    @JvmName("error_2v_yJYw")
    fun error(tag: Tag, message: String?, vararg data: Pair<String, Any?>) =
        log(LogLevel.ERROR, listOf(tag), message, null, data)

    @JvmName("error_L5T3pkA")
    fun error(tag: Tag, tag2: Tag, message: String?, vararg data: Pair<String, Any?>) =
        log(LogLevel.ERROR, listOf(tag, tag2), message, null, data)

    @JvmName("error_V46TBlA")
    fun error(tag: Tag, tag2: Tag, tag3: Tag, message: String?, vararg data: Pair<String, Any?>) =
        log(LogLevel.ERROR, listOf(tag, tag2, tag3), message, null, data)

    @JvmName("error_Op7Jot0")
    fun error(tag: Tag, message: String?, throwable: Throwable?, vararg data: Pair<String, Any?>) =
        log(LogLevel.ERROR, listOf(tag), message, throwable, data)

    fun error(tag: Tag, tag2: Tag, message: String?, throwable: Throwable?, vararg data: Pair<String, Any?>) =
        log(LogLevel.ERROR, listOf(tag, tag2), message, throwable, data)

    /**
     * The throwable's own message, which may be null, becomes the item message.
     */
    fun error(tag: Tag, throwable: Throwable) =
        log(LogLevel.ERROR, listOf(tag), throwable.message, throwable, emptyArray())

    @JvmName("wtf_Op7Jot0")
    fun wtf(tag: Tag, message: String?, throwable: Throwable?, vararg data: Pair<String, Any?>) =
        log(LogLevel.WTF, listOf(tag), message, throwable, data)

    /**
     * One log item. Handlers read it; callers build it through the level properties.
     */
    open class LogItem(private val logger: TapsellLogger?, val level: LogLevel) {
        val tags = linkedSetOf<Tag>()
        var message: String? = null
        var throwable: Throwable? = null
        val logData = linkedMapOf<String, Any?>()
        /** The level used for logcat instead of [level], when set. */
        var logCatLevel: LogLevel? = null
        /** Logcat shows the data even where the config hides it. */
        var logCatForceDataInclusion = false
        /** The error-report handler skips the item. */
        var reportToSentry = true

        fun message(message: String?) = apply { this.message = message }
        fun withTag(tag: Tag) = apply { tags.add(tag) }
        fun withTags(tags: Array<Tag>) = apply { this.tags.addAll(tags) }
        fun withTags(tag: Tag, tag2: Tag) = apply { tags.add(tag); tags.add(tag2) }
        fun withError(throwable: Throwable?) = apply { this.throwable = throwable }
        fun withData(key: String, value: Any?) = apply { logData[key] = value }
        fun useLogCatLevel(level: LogLevel) = apply { logCatLevel = level }
        fun forceLogCatLogDataInclusion() = apply { logCatForceDataInclusion = true }
        fun doNotReportToSentry() = apply { reportToSentry = false }
        fun reportToSentry() = apply { reportToSentry = true }

        /** Items with [key] are collected for [time], then logged as one that [build] completes. */
        fun aggregate(key: String, time: Time, build: (AggregatedLogItem) -> Unit) = apply { aggregation = Triple(key, time, build) }
        // Set only by aggregate; when it is null, log() passes the item straight to the logger.
        private var aggregation: Triple<String, Time, (AggregatedLogItem) -> Unit>? = null

        fun log() {
            // A null logger makes log() do nothing, for plain and aggregated items alike.
            val (key, time, build) = aggregation ?: run { logger?.log(this); return }
            val aggregated = logger?.aggregated ?: return
            // The add and the size check happen under one lock, so exactly one item per window,
            // the first, sees size 1 and schedules the flush.
            val first = synchronized(aggregated) { aggregated.getOrPut(key) { mutableListOf() }.run { add(this@LogItem); size == 1 } }
            // Example: with a 10 s time, items keyed "fill" at 0, 2 and 5 s share one list, which
            // is removed at 10 s holding all three; an item at 11 s opens a new list and timer.
            // The held items never reach handlers themselves.
            if (first) cpuExecutor(time) {
                val logs = synchronized(aggregated) { aggregated.remove(key).orEmpty() }
                // The summary takes its level, tags and reportToSentry from the first item only,
                // and build may then fill in the rest. The summary has no aggregation of its own,
                // so its log() reaches the handlers at once, on the computation pool.
                AggregatedLogItem(logger, level, logs).apply { tags.addAll(this@LogItem.tags); reportToSentry = this@LogItem.reportToSentry; build(this) }.log()
            }
        }
    }

    /** One item for the aggregated [logs]. */
    class AggregatedLogItem(logger: TapsellLogger?, level: LogLevel, val logs: List<LogItem>) : LogItem(logger, level)

    /**
     * Keyed by aggregation key, with each list holding the items of one open window; it belongs to
     * the logger, so items logged from every thread share it.
     */
    private val aggregated = mutableMapOf<String, MutableList<LogItem>>()
}
