/*
 * Loads the time map kept beside a persisted map. It reads the key "<label>_expire" (label "ads"
 * gives "ads_expire") and parses it with the storage's time-map adapter into a mutable map.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class StoreTimeMapLoader(
    private val storage: TapsellStorage,
    private val spec: PersistedMapSpec<*>
) : () -> MutableMap<String, Any?> {
    override fun invoke(): MutableMap<String, Any?> {
        val json = storage.sharedPreferences.getString("${spec.label}_expire", null)
        // No saved value, a JSON null or a parse error each give an empty LinkedHashMap; parse
        // errors are logged.
        return json?.let {
            try {
                val stored: Map<String, Any?>? = storage.storeTimeMapAdapter.fromJson(it)
                stored?.toMutableMap()
            } catch (e: Exception) {
                Tlog.error(LogTag.T_UTILS, e)
                LinkedHashMap()
            }
        } ?: LinkedHashMap()
    }
}
