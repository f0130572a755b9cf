/*
 * Wraps three callbacks so a task can report its outcome through success, retry or failure, each
 * of which runs the matching function given to the constructor.
 */
package ir.tapsell.mediation.core.internal.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class TaskResult {
    @NotNull
    private final Function0<Unit> onSuccess;

    @NotNull
    private final Function0<Unit> onRetry;

    @NotNull
    private final Function0<Unit> onFailure;

    public TaskResult(
            @NotNull Function0<Unit> onSuccess,
            @NotNull Function0<Unit> onRetry,
            @NotNull Function0<Unit> onFailure
    ) {
        this.onSuccess = onSuccess;
        this.onRetry = onRetry;
        this.onFailure = onFailure;
    }

    /**
     * Nothing records which outcome was already reported, so each call runs its callback again,
     * even after another outcome.
     */
    public final void failure() {
        onFailure.invoke();
    }

    public final void retry() {
        onRetry.invoke();
    }

    public final void success() {
        onSuccess.invoke();
    }
}
