/*
 * Typed reads over a persisted map of config values. Each getter casts the stored value and falls
 * back to a default or null on a mismatch. updateConfig writes new values first and then signals
 * subscribers through the delegated UpdatableConfig.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.Types
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis
import java.lang.reflect.ParameterizedType

internal abstract class BaseConfig(
    configMapName: String,
    storage: TapsellStorage,
    private val moshi: TapsellMoshi,
    private val config: PersistedMap<Any> = storage.createStoredMap(
        configMapName,
        Any::class.java
    ),
    private val updatable: UpdatableConfig = ConfigUpdateNotifier()
) : UpdatableConfig by updatable {

    fun getBoolean(key: String, default: Boolean) = config[key] as? Boolean ?: default

    /**
     * Numbers are expected as Long, so a stored Int fails the cast and yields the default.
     */
    fun getInteger(key: String, default: Int) = (config[key] as? Long ?: default.toLong()).toInt()

    /**
     * Converts the stored map into class c by writing it to JSON and parsing it back; any
     * exception becomes null.
     */
    fun <T> getObject(key: String, c: Class<T>): T? = runCatching {
            val map = config[key] as? Map<*, *>
            val json: String = moshi.adapter(Map::class.java).toJson(map)
            moshi.adapter(c).fromJson(json)
    }.getOrNull()

    fun <T> getObjectList(key: String, c: Class<T>): List<T>? = runCatching {
        val list = config[key] as? List<*>
        val json: String = moshi.adapter(List::class.java).toJson(list)
        // Supplies the element type so Moshi parses List<c> instead of a list of plain maps.
        val type: ParameterizedType = Types.newParameterizedType(List::class.java, c)
        moshi.adapter<List<T>>(type).fromJson(json)
    }.getOrNull()

    fun getString(key: String, default: String) = config[key] as? String ?: default

    fun getStringList(key: String, default: List<String> = emptyList()) = config[key] as? List<String> ?: default

    /**
     * Stored times are millisecond Longs, so a stored 60000 becomes one minute.
     */
    fun getTime(key: String, default: Time) = millis(config[key] as? Long ?: default.toMillis())

    fun updateConfig(newConfig: Map<String, Any>) {
        // Merges the new values, so keys missing from newConfig keep their old values.
        config.putAll(newConfig)
        updatable.updateConfig()
    }

    fun getAllConfig() = config.toMap()
}
