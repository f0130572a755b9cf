/*
 * Builds read-only property delegates backed by CacheableProperty from a dependency supplier, a
 * value block and an equality function. The array overload wraps its block in ArrayBlockAction and
 * compares with ArrayEqualsFunction; the single-value overload passes block as given.
 */
package ir.tapsell.mediation.core.utils;

import kotlin.properties.Delegates;
import kotlin.properties.ReadOnlyProperty;

import ir.tapsell.mediation.core.internal.ArrayBlockAction;
import ir.tapsell.mediation.core.internal.ArrayEqualsFunction;
import ir.tapsell.mediation.core.internal.CacheableProperty;
import ir.tapsell.mediation.core.internal.EqualsFunction;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class CacheablePropertyKt {
    @NotNull
    public static final <T> ReadOnlyProperty<Object, T> cacheable(@NotNull Delegates receiver, @NotNull Function0<? extends Object[]> dependencies, @NotNull Function0<? extends T> block) {
        return new CacheableProperty(dependencies, new ArrayBlockAction(block), ArrayEqualsFunction.INSTANCE);
    }

    /**
     * In the single-dependency form the supplier's value of type S goes straight into block, and
     * EqualsFunction replaces the array comparer.
     */
    @NotNull
    public static final <S, T> ReadOnlyProperty<Object, T> cacheable(@NotNull Delegates receiver, @NotNull Function0<? extends S> dependency, @NotNull Function1<? super S, ? extends T> block) {
        return new CacheableProperty(dependency, block, EqualsFunction.INSTANCE);
    }
}
