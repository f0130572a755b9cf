/*
 * Lets a caller receive every log item as plain values: addLogListener registers a handler on the
 * inherited logger, and that handler unpacks each item into the given function's arguments.
 */
package ir.tapsell.mediation.core.internal.log

object Tlog : TapsellLogger() {

    fun addLogListener(
        onLog: (String?, Set<Tag>, String, Throwable?, String?, Map<String, *>) -> Unit
    ) {
        // Flattens each item into plain values so a listener never depends on LogItem; both levels
        // pass as enum names, and a missing logcat level passes as null.
        addHandler { log ->
            onLog(
                log.message,
                log.tags,
                log.level.name,
                log.throwable,
                log.logCatLevel?.name,
                log.logData
            )
        }
    }
}
