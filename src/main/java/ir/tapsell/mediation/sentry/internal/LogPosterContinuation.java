/*
 * Resumption state for SentryLogPosterTask.perform. invokeSuspend records the result, sets the
 * sign bit of label to mark a resume, and re-enters perform with this object. It returns whatever
 * perform returns, including the suspension marker.
 */
package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.sentry.tasks.SentryLogPosterTask;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

public final class LogPosterContinuation extends ContinuationImpl {
    public LogPosterContinuation(SentryLogPosterTask task, Continuation completion) {
        super(completion);
        this.task = task;
    }

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return task.perform(this);
    }

    public final SentryLogPosterTask task;
}
