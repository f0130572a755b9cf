/*
 * Holds the map and its expiry times in memory, each loaded from storage on first use. Every
 * member but persist reaches the data through map, which first purges keys past their expiry.
 * Changes set dirty and signal the debouncer. The flush later calls persist, which writes both
 * maps in full under the same lock as the mutators.
 */
package ir.tapsell.mediation.core.internal

import android.content.SharedPreferences
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.nowMillis

/**
 * Map kept as one JSON object under [label], with the expiry time of each key that was put with a
 * ttl kept under "[label]_expire". An expired key reads as absent and is dropped on the next write.
 */
internal class PersistedMapSpec<T>(
    private val storage: TapsellStorage,
    val label: String,
    val valueType: Class<T>
) : PersistedMap<T>, Persistable {

    val key: String get() = label

    val adapter = lazy(MapAdapterProvider(storage, this))

    private val stored = lazy(PersistedMapLoader(storage, this))

    private val expireTimes = lazy(StoreTimeMapLoader(storage, this))

    private var dirty = false

    @Suppress("UNCHECKED_CAST")
    private val map: MutableMap<String, T>
        get() {
            removeExpired()
            return stored.value as MutableMap<String, T>
        }

    @Synchronized
    private fun removeExpired() {
        val now = nowMillis()
        // A key counts as expired when its time is at or before now, and a value that isn't a
        // Number never expires. Example: a put at 1,000 with a 60,000 ms ttl stores 61,000, and
        // any read at 61,000 or later removes the key.
        val expired = expireTimes.value.filterValues { (it as? Number)?.toLong()?.let { time -> time <= now } ?: false }.keys
        if (expired.isNotEmpty()) {
            expired.forEach {
                stored.value.remove(it)
                expireTimes.value.remove(it)
            }
            // A purge is a change like any other, so the removal reaches disk with the next flush.
            save()
        }
    }

    @Synchronized
    override fun put(key: String, value: T, ttl: Time?): T? {
        val previous = map.put(key, value)
        if (ttl != null) {
            expireTimes.value[key] = nowMillis() + ttl.toMillis()
        } else {
            // A put without a ttl clears any earlier expiry, so the key is kept until it is
            // removed.
            expireTimes.value.remove(key)
        }
        save()
        return previous
    }

    override fun put(key: String, value: T): T? = put(key, value, null)

    @Synchronized
    override fun putAll(from: Map<out String, T>) {
        // putAll never sets a ttl and clears any ttl the keys had.
        from.forEach { (key, value) -> map[key] = value; expireTimes.value.remove(key) }
        save()
    }

    @Synchronized
    override fun remove(key: String): T? = map.remove(key).also {
        expireTimes.value.remove(key)
        save()
    }

    @Synchronized
    override fun clear() {
        map.clear()
        expireTimes.value.clear()
        save()
    }

    override val size: Int get() = map.size
    override fun containsKey(key: String) = map.containsKey(key)
    override fun containsValue(value: T) = map.containsValue(value)
    override fun get(key: String): T? = map[key]
    override fun isEmpty() = map.isEmpty()
    override val entries: MutableSet<MutableMap.MutableEntry<String, T>> get() = map.entries
    override val keys: MutableSet<String> get() = map.keys
    override val values: MutableCollection<T> get() = map.values

    override fun toString() = map.toString()

    override fun save() {
        dirty = true
        storage.saveDebouncer.accept(true)
    }

    @Synchronized
    override fun persist(editor: SharedPreferences.Editor) {
        // Writes nothing to the shared editor unless a change came since the last persist.
        if (dirty) {
            dirty = false
            editor.putString(label, adapter.value.toJson(stored.value.toMap()))
            editor.putString("${label}_expire", storage.storeTimeMapAdapter.toJson(
                expireTimes.value.mapValues { (it.value as Number).toLong() }
            ))
        }
    }
}
