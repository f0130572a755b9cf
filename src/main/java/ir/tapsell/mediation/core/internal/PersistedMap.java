/*
 * A mutable String-keyed map with an explicit save and a put overload that accepts an optional
 * time-to-live.
 */
package ir.tapsell.mediation.core.internal;

import ir.tapsell.mediation.core.utils.common.Time;

import java.util.Map;

import kotlin.jvm.internal.markers.KMutableMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PersistedMap<T> extends Map<String, T>, KMutableMap {
    @Nullable
    T put(@NotNull String key, T value, @Nullable Time ttl);

    void save();
}
