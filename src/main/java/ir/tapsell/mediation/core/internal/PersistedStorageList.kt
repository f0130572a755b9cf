/*
 * Holds a list in memory that is loaded lazily from a JSON string in SharedPreferences under its
 * label and written back in batches. Each mutating method changes the in-memory list and then
 * calls save(), which sets a dirty flag and signals the storage's save debouncer. persist() later
 * writes the whole list as JSON into a shared editor, but only while that flag is set. Reads go
 * straight to the in-memory list.
 */
package ir.tapsell.mediation.core.internal

import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class PersistedStorageList(
    private val storage: TapsellStorage,
    private val label: String,
    val elementType: Class<*>
) : PersistedList<Any?>, Persistable {

    /**
     * Lazy, so the Moshi adapter for List<elementType> is built only on first load or persist.
     */
    private val adapter: JsonAdapter<List<Any?>> by lazy {
        @Suppress("UNCHECKED_CAST")
        storage.moshi.adapter<Any>(

            Types.newParameterizedType(List::class.java, elementType)
        ) as JsonAdapter<List<Any?>>
    }

    /**
     * A missing key, a JSON null or a parse error each give an empty list; a parse error is also
     * logged.
     */
    private val items: MutableList<Any?> by lazy {
        val savedJson = storage.sharedPreferences.getString(label, null)
        savedJson?.let {
            try {
                adapter.fromJson(it)?.toMutableList()
            } catch (e: Exception) {
                Tlog.error(LogTag.T_UTILS, e)
                ArrayList()
            }
        } ?: ArrayList()
    }

    /**
     * Set by save() and cleared by persist(), so an unchanged list is not rewritten on every
     * flush.
     */
    private var dirty = false

    override fun add(index: Int, element: Any?) {
        items.add(index, element)
        save()
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        return items.addAll(elements).also { save() }
    }

    override fun addAll(index: Int, elements: Collection<Any?>): Boolean {
        return items.addAll(index, elements).also { save() }
    }

    override fun clear() {
        items.clear()
        save()
    }

    override fun remove(element: Any?): Boolean {
        return items.remove(element).also { save() }
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        return items.removeAll(elements).also { save() }
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        return items.retainAll(elements).also { save() }
    }

    override fun add(element: Any?): Boolean {
        return items.add(element).also { save() }
    }

    override fun contains(element: Any?) = items.contains(element)
    override fun containsAll(elements: Collection<Any?>) = items.containsAll(elements)
    override fun get(index: Int) = items[index]
    override fun indexOf(element: Any?) = items.indexOf(element)
    override fun isEmpty() = items.isEmpty()
    override fun iterator() = items.iterator()
    override fun lastIndexOf(element: Any?) = items.lastIndexOf(element)
    override fun listIterator() = items.listIterator()
    override fun listIterator(index: Int) = items.listIterator(index)

    /**
     * removeAt and set return the removed or replaced element and still mark the list dirty.
     */
    override fun removeAt(index: Int) = items.removeAt(index).also { save() }
    override val size: Int get() = items.size
    override fun set(index: Int, element: Any?) = items.set(index, element).also { save() }

    override fun subList(fromIndex: Int, toIndex: Int) = items.subList(fromIndex, toIndex)

    override fun toString() = items.toString()

    override fun persist(editor: SharedPreferences.Editor) {
        if (dirty) {
            // Cleared before serializing, so any later save() marks the list again for the next
            // flush.
            dirty = false
            // A snapshot copy is serialized rather than the live list.
            adapter.toJson(items.toList()).let {
                editor.putString(label, it)
            }
        }
    }

    override fun save() {
        dirty = true
        storage.saveDebouncer.accept(true)
    }

}
