/*
 * Shortcut for asking a Moshi instance for the adapter of a Class, with no qualifier annotations
 * and the given field name. The doc argument is ignored.
 */
package ir.tapsell.mediation.sentry.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MoshiAdapters {

    @NotNull
    public static <T> JsonAdapter<T> adapter(@NotNull Moshi $this$adapter, Class<T> type, @Nullable String fieldName, @SuppressWarnings("unused") String doc) {
        return $this$adapter.adapter(type, SetsKt.<Annotation>emptySet(), fieldName);
    }
}
