/*
 * Reads merge three layers in order: a pending put, then a pending removal, then the file on disk.
 * Writes only touch the pending layers, under the storage lock, and then signal the debouncer. The
 * flush writes the pending values and also calls persist on every collection in stores.
 * Collections are made once per name and kept, so all callers of a name share one instance and its
 * in-memory state.
 */
package ir.tapsell.mediation.core.internal

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import javax.inject.Inject

/**
 * The SDK's storage on one SharedPreferences file: single values, and lists, sets and maps kept
 * as JSON. Changes are kept in memory and written together by one debounced flush
 * ([StorageFlushAction]), so values survive an app restart.
 */
class TapsellStorage @Inject constructor(context: Context, val moshi: TapsellMoshi) {

    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** The stored collections by name; the flush persists each of them. */
    val stores = mutableMapOf<String, Persistable>()

    /** Single values put since the last flush. */
    val dirtyValues = mutableMapOf<String, Any?>()

    /** Keys removed since the last flush. */
    val removedValues = mutableSetOf<String>()

    /** Each change signals here; the flush runs once the signals pause for [FLUSH_DELAY_MS]. */
    val saveDebouncer = PublishRelay<Boolean>()

    /** Expiry times of the stored maps' keys, in epoch milliseconds. */
    val storeTimeMapAdapter: JsonAdapter<Map<String, Long>> by lazy(StoreTimeMapAdapterProvider(this))

    init {
        // The flush holds the storage, so no value put while it writes is lost.
        val flush = StorageFlushAction(this)
        saveDebouncer.debounce(millis(FLUSH_DELAY_MS)).justDo { synchronized(this) { flush(it) } }
    }

    /**
     * Example: put("k", 5) followed by remove("k") moves k from dirtyValues to removedValues. A
     * read then gives null and the getter its default, even while the file still holds the old
     * value.
     */
    private fun stored(key: String): Any? = synchronized(this) {
        when {
            dirtyValues.containsKey(key) -> dirtyValues[key]
            key in removedValues -> null
            else -> sharedPreferences.all[key]
        }
    }

    /**
     * The safe cast gives the default for a missing key, a null, or a value of another type; for
     * example, a Long stored under a key that is read with getInt also gives the default.
     */
    fun getString(key: String, default: String): String = stored(key) as? String ?: default

    fun getInt(key: String, default: Int): Int = stored(key) as? Int ?: default

    fun getLong(key: String, default: Long): Long = stored(key) as? Long ?: default

    fun getFloat(key: String, default: Float): Float = stored(key) as? Float ?: default

    fun getBoolean(key: String, default: Boolean): Boolean = stored(key) as? Boolean ?: default

    fun put(key: String, value: Any?) {
        synchronized(this) {
            removedValues.remove(key)
            dirtyValues[key] = value
        }
        // The signal is sent outside the lock, so the storage lock is held only for the map
        // update.
        saveDebouncer.accept(true)
    }

    fun remove(key: String) {
        synchronized(this) {
            dirtyValues.remove(key)
            removedValues.add(key)
        }
        saveDebouncer.accept(true)
    }

    fun storedString(key: String, default: String): PersistedItem<String> =
        typed(StringPersistedItem(this, key, default))

    fun storedInt(name: String, defValue: Int): PersistedItem<Int> =
        typed(IntPersistedItem(this, name, defValue))

    fun storedLong(name: String, defValue: Long): PersistedItem<Long> =
        typed(LongPersistedItem(this, name, defValue))

    fun storedBoolean(name: String, defValue: Boolean): PersistedItem<Boolean> =
        typed(BooleanPersistedItem(this, name, defValue))

    fun storedFloat(name: String, defValue: Float): PersistedItem<Float> =
        typed(FloatPersistedItem(this, name, defValue))

    /**
     * This is only an unchecked cast: the item's stored type is not checked against T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> typed(item: PersistedItem<*>): PersistedItem<T> = item as PersistedItem<T>

    /** The list stored under [name]; one instance per name. */
    @Suppress("UNCHECKED_CAST")
    fun <T> createStoredList(name: String, elementType: Class<T>): PersistedList<T> =
        synchronized(stores) {
            // Returns whatever was made first under that name, whatever elementType is passed now.
            stores.getOrPut(name) { PersistedStorageList(this, name, elementType) }
        } as PersistedList<T>

    /** The set stored under [name]; one instance per name. */
    @Suppress("UNCHECKED_CAST")
    fun <T> createStoredSet(name: String, elementType: Class<T>): PersistedSet<T> =
        synchronized(stores) {
            stores.getOrPut(name) { JsonPersistedSet(this, name, elementType) }
        } as PersistedSet<T>

    /** The map stored under [name], with optional expiry per key; one instance per name. */
    @Suppress("UNCHECKED_CAST")
    fun <T> createStoredMap(name: String, valueType: Class<T>): PersistedMap<T> =
        synchronized(stores) {
            stores.getOrPut(name) { PersistedMapSpec(this, name, valueType) }
        } as PersistedMap<T>

    companion object {
        // Name of the preferences file; changing it leaves the values stored under the old name
        // unread.
        const val PREFERENCES_NAME = "tapsell_mediation_store"
        // Example: puts at 0, 200 and 400 ms send three signals, and the pause after the last one
        // lets a single flush run at about 900 ms.
        const val FLUSH_DELAY_MS = 500L
    }
}
