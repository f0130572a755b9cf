/*
 * Returns an empty mutable map in three cases: nothing is stored under the key, the adapter
 * returns null, or parsing throws. A thrown exception is also logged.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Loads the stored key-to-value map from preferences under spec.key.
 */
internal class PersistedMapLoader(
    private val storage: TapsellStorage,
    private val spec: PersistedMapSpec<*>
) : () -> MutableMap<String, Any?> {
    override fun invoke(): MutableMap<String, Any?> =
        storage.sharedPreferences.getString(
            spec.key,
            null
        )?.let { persistedMapString ->
            try {
                // toMutableMap gives the caller its own editable map rather than the adapter's
                // result.
                spec.adapter.value.fromJson(persistedMapString)?.toMutableMap()
            } catch (e: Exception) {
                // The error is logged and null is returned, so the caller gets an empty map
                // instead of a crash.
                Tlog.error(LogTag.T_UTILS, e)
                null
            }
        } ?: mutableMapOf()
}
