/*
 * Holds a predicate over T; the constructor's unchecked cast narrows a checker that accepts any
 * supertype of T to Function1<T, Boolean> for the getter.
 */
package ir.tapsell.mediation.core.utils.common.rx;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class Filter<T> {
    @NotNull
    private final Function1<T, Boolean> checker;

    @NotNull
    public final Function1<T, Boolean> getChecker() {
        return this.checker;
    }

    public Filter(@NotNull Function1<? super T, Boolean> checker) {
        this.checker = (Function1<T, Boolean>) checker;
    }
}
