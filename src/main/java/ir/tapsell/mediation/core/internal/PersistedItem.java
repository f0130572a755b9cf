/*
 * A single stored value with get, set and delete, plus getValue/setValue in the Kotlin
 * property-delegate shape, so it can back a delegated property.
 */
package ir.tapsell.mediation.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.reflect.KProperty;

public interface PersistedItem<T> {
    void delete();

    public T get();

    public T getValue(@Nullable Object thisRef, @NotNull KProperty<?> property);

    public void set(T value);

    public void setValue(@Nullable Object thisRef, @NotNull KProperty<?> property, T value);
}
