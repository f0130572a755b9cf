/*
 * Holds no copy of the value: every get or set goes to TapsellStorage at once, so it sees changes
 * made under the same key elsewhere, and a set reaches disk with the next flush. getValue and
 * setValue let it serve as a Kotlin property delegate.
 */
package ir.tapsell.mediation.core.internal;

import kotlin.reflect.KProperty;

/**
 * String stored in TapsellStorage under key. Reads of a missing key return defaultValue.
 */
public final class StringPersistedItem implements PersistedItem {
    public final TapsellStorage storage;
    public final String key;
    public final String defaultValue;

    public StringPersistedItem(TapsellStorage storage, String key, String defaultValue) {
        this.storage = storage;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final void delete() {
        // After this, reads return defaultValue until the next set.
        storage.remove(key);
    }

    @Override
    public final Object get() {
        return storage.getString(key, defaultValue);
    }

    @Override
    public final Object getValue(Object thisRef, KProperty property) {
        return get();
    }

    @Override
    public final void set(Object value) {
        storage.put(key, (String) value);
    }

    @Override
    public final void setValue(Object thisRef, KProperty property, Object value) {
        set(value);
    }
}
