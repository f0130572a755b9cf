/*
 * Stores one float under a fixed key in TapsellStorage, returning the default when the key is
 * absent. It also works as a Kotlin property delegate, since getValue and setValue pass through to
 * get and set.
 */
package ir.tapsell.mediation.core.internal;

import kotlin.reflect.KProperty;

public final class FloatPersistedItem implements PersistedItem {
    public final TapsellStorage storage;
    public final String key;
    public final float defaultValue;

    public FloatPersistedItem(TapsellStorage storage, String key, float defaultValue) {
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
        return storage.getFloat(key, defaultValue);
    }

    @Override
    public final Object getValue(Object thisRef, KProperty property) {
        return (Float) get();
    }

    @Override
    public final void set(Object value) {
        // Any Number is accepted and converted, so an Integer 3 is stored as 3.0f. A null throws
        // NullPointerException, and a non-Number throws ClassCastException.
        float floatValue = ((Number) value).floatValue();
        storage.put(key, floatValue);
    }

    @Override
    public final void setValue(Object thisRef, KProperty property, Object value) {
        // The float is boxed again only because set takes an Object.
        Float floatValue = ((Number) value).floatValue();
        set(floatValue);
    }
}
