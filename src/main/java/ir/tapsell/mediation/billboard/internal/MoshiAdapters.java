/*
 * Looks up a Moshi adapter for a type with no qualifier annotations; Moshi uses fieldName as the
 * path in its error messages.
 */
package ir.tapsell.mediation.billboard.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

public abstract class MoshiAdapters {
    public static <T> JsonAdapter<T> adapter(Moshi moshi, Class<?> type, String fieldName, String content) {
        JsonAdapter<T> adapter = moshi.adapter(type, SetsKt.emptySet(), fieldName);
        return adapter;
    }
}
