/*
 * Null-tolerant emptiness checks for arrays, collections and maps, where null counts as empty,
 * plus a lookup of the first non-null array element.
 */
package com.talmevex.adsdk.base.common.utils;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Map;

public final class CollectionUtils {
    /**
     * Returns null when the array is null, empty or holds only nulls; e.g. {null, "a", "b"} gives
     * "a".
     */
    public static <T> T firstNonNull(T[] array) {
        if (isArrayEmpty(array)) {
            return null;
        }

        for (T item : array) {
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    public static <T> boolean isArrayEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean isCollectionEmpty(@Nullable Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <K, V> boolean isMapEmpty(@Nullable Map<K, V> map) {
        return map == null || map.isEmpty();
    }
}
