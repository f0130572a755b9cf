/*
 * Reads the JSON string stored under the set's key and parses it into a mutable set with the set's
 * list adapter. A missing key, a null result or a thrown exception each give an empty set, and an
 * exception is logged.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class PersistedSetLoader(
    private val storage: TapsellStorage,
    private val spec: JsonPersistedSet
) : () -> MutableSet<Any?> {
    override fun invoke(): MutableSet<Any?> =
        storage.sharedPreferences.getString(
            spec.key,
            null
        )?.let { persistedSetString ->
            try {
                // Converting the list drops duplicate entries and keeps their first-seen order, so
                // ["a","b","a"] becomes {a, b}.
                spec.listAdapter.value.fromJson(persistedSetString)?.toMutableSet()
            } catch (e: Exception) {
                Tlog.error(LogTag.T_UTILS, e)
                null
            }
        } ?: mutableSetOf()
}
