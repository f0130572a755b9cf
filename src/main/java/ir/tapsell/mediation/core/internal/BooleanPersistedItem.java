/*
 * Stores one boolean under a fixed key in TapsellStorage, falling back to the default when the key
 * is absent. It also works as a Kotlin property delegate, since getValue and setValue pass
 * straight through to get and set.
 */
package ir.tapsell.mediation.core.internal;

import kotlin.reflect.KProperty;

public final class BooleanPersistedItem implements PersistedItem {
    public final TapsellStorage storage;
    public final String key;
    public final boolean defaultValue;

    public BooleanPersistedItem(TapsellStorage storage, String key, boolean defaultValue) {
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
        return storage.getBoolean(key, defaultValue);
    }

    @Override
    public final Object getValue(Object thisRef, KProperty property) {
        // The delegate getter returns the same boxed Boolean that get reads from storage.
        return (Boolean) get();
    }

    @Override
    public final void set(Object value) {
        // A value that is not a Boolean throws ClassCastException here, before storage is touched.
        Boolean booleanValue = (Boolean) value;
        storage.put(key, booleanValue);
    }

    @Override
    public final void setValue(Object thisRef, KProperty property, Object value) {
        Boolean booleanValue = (Boolean) value;
        set(booleanValue);
    }
}
