/*
 * Flushes pending storage changes in one SharedPreferences edit. Each registered store adds its
 * own entries, then the buffered primitive values and removals are applied, and both buffers are
 * cleared after apply().
 */
package ir.tapsell.mediation.core.internal

internal class StorageFlushAction(private val storage: TapsellStorage) : (Boolean) -> Unit {
    override fun invoke(triggered: Boolean) {
        val editor = storage.sharedPreferences.edit()

        for (store in storage.stores.values) {
            store.persist(editor)
        }
        for ((key, value) in storage.dirtyValues) {
            // Values of any other type match no branch and are not written.
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
            }
        }
        for (key in storage.removedValues) {
            editor.remove(key)
        }

        editor.apply()

        storage.dirtyValues.clear()
        storage.removedValues.clear()
    }
}
