/*
 * Stores one int under a fixed key in TapsellStorage, returning the default when the key is
 * absent. It also works as a Kotlin property delegate, since getValue and setValue pass through to
 * get and set.
 */
package ir.tapsell.mediation.core.internal;

import kotlin.reflect.KProperty;

public final class IntPersistedItem implements PersistedItem {
    public final TapsellStorage storage;
    public final String key;
    public final int defaultValue;

    public IntPersistedItem(TapsellStorage storage, String key, int defaultValue) {
        this.storage = storage;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final void delete() {
        storage.remove(key);
    }

    @Override
    public final Object get() {
        return storage.getInt(key, defaultValue);
    }

    @Override
    public final Object getValue(Object thisRef, KProperty property) {
        return (Integer) get();
    }

    @Override
    public final void set(Object value) {
        // intValue narrows other Number types. A Long of 5000000000 keeps only its low 32 bits and
        // is stored as 705032704, and a Double of 2.9 becomes 2.
        int intValue = ((Number) value).intValue();
        storage.put(key, intValue);
    }

    @Override
    public final void setValue(Object thisRef, KProperty property, Object value) {
        // The int is boxed again only because set takes an Object.
        Integer intValue = ((Number) value).intValue();
        set(intValue);
    }
}
