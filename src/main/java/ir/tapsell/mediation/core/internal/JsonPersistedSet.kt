/*
 * Keeps a mutable set in shared preferences as a JSON list. The set and its list adapter are built
 * lazily, so the stored string is read and parsed on first access. Each mutating call changes the
 * in-memory set, marks it dirty and signals storage.saveDebouncer. persist writes JSON to the
 * editor only when the set is dirty.
 */
package ir.tapsell.mediation.core.internal

import android.content.SharedPreferences

internal class JsonPersistedSet(
    val storage: TapsellStorage,
    val key: String,
    val elementType: Class<*>
) : PersistedSet<Any?>, Persistable {
    // True while in-memory changes have not been written to the editor yet
    var dirty = false
    /**
     * Used both by PersistedSetLoader to parse stored JSON and by persist to write it.
     */
    val listAdapter = lazy(ListAdapterProvider(storage, this))
    val set = lazy(PersistedSetLoader(storage, this))
    override val size: Int
        get() = set.value.size

    override fun iterator(): MutableIterator<Any?> = set.value.iterator()
    /**
     * save runs even when add returns false, so an unchanged set is still marked dirty and written
     * again.
     */
    override fun add(element: Any?): Boolean {
        val added = set.value.add(element)
        save()
        return added
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        val added = set.value.addAll(elements)
        save()
        return added
    }

    override fun clear() {
        set.value.clear()
        save()
    }

    override fun contains(element: Any?) = set.value.contains(element)
    override fun containsAll(elements: Collection<Any?>) = set.value.containsAll(elements)
    override fun isEmpty() = set.value.isEmpty()
    override fun remove(element: Any?): Boolean {
        val removed = set.value.remove(element)
        save()
        return removed
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        // The given elements are copied into a set before removal; retainAll below does the same.
        val removed = set.value.removeAll(elements.toSet())
        save()
        return removed
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        val retained = set.value.retainAll(elements.toSet())
        save()
        return retained
    }

    override fun toString() = set.value.toString()
    override fun save() {
        dirty = true
        storage.saveDebouncer.accept(true)
    }

    override fun persist(editor: SharedPreferences.Editor) {
        if (dirty) {
            // The flag is cleared before the write, so a later change sets it again and signals
            // another save.
            dirty = false
            // The list snapshot follows the set's insertion order, because the loader always
            // builds a linked set.
            editor.putString(key, listAdapter.value.toJson(set.value.toList()))
        }
    }
}
