package ir.tapsell.mediation.core.internal;

import sb.o_2;

/**
 * Long stored in TapsellStorage under key. Reads of a missing key return defaultValue.
 */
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
    public final Object getValue(Object thisRef, o_2 property) {
        return (Long) get();
    }

    @Override
    public final void set(Object value) {
        // Any Number is accepted. Fractions are truncated toward zero, so 1500.9 is stored as
        // 1500.
        long longValue = ((Number) value).longValue();
        storage.put(key, longValue);
    }

    @Override
    public final void setValue(Object thisRef, o_2 property, Object value) {
        Long longValue = ((Number) value).longValue();
        set(longValue);
    }
}
