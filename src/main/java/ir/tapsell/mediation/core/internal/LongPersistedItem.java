/*
 * Stores one long under a fixed key in TapsellStorage, returning the default when the key is
 * absent. It also works as a Kotlin property delegate, since getValue and setValue pass through to
 * get and set.
 */
package ir.tapsell.mediation.core.internal;

import kotlin.reflect.KProperty;

public final class LongPersistedItem implements PersistedItem {
    public final TapsellStorage storage;
    public final String key;
    public final long defaultValue;

    public LongPersistedItem(TapsellStorage storage, String key, long defaultValue) {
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
        return storage.getLong(key, defaultValue);
    }

    @Override
    public final Object getValue(Object thisRef, KProperty property) {
        return (Long) get();
    }

    @Override
    public final void set(Object value) {
        // longValue converts any Number, so a Double of 2.9 is stored as 2. A null throws
        // NullPointerException.
        long longValue = ((Number) value).longValue();
        storage.put(key, longValue);
    }

    @Override
    public final void setValue(Object thisRef, KProperty property, Object value) {
        // The long is boxed again only because set takes an Object.
        Long longValue = ((Number) value).longValue();
        set(longValue);
    }
}
