package ir.tapsell.mediation.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sb.o_2;

/**
 * getValue and setValue let this serve as a Kotlin property delegate.
 */
public interface PersistedItem<T> {
    void delete();

    public T get();

    public T getValue(@Nullable Object thisRef, @NotNull o_2<?> property);

    public void set(T value);

    public void setValue(@Nullable Object thisRef, @NotNull o_2<?> property, T value);
}
