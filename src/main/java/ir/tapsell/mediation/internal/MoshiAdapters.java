/*
 * Looks up a Moshi JSON adapter for a class with no qualifier annotations, passing idSuffix as
 * Moshi's field-name argument, and throws if the lookup yields null.
 */
package ir.tapsell.mediation.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

public abstract class MoshiAdapters {

    public static JsonAdapter adapter(final Moshi moshi, final Class clazz, final String idSuffix, final String extra) {

        final JsonAdapter adapter = moshi.adapter(clazz, SetsKt.emptySet(), idSuffix);
        adapter.getClass();
        return adapter;
    }
}
