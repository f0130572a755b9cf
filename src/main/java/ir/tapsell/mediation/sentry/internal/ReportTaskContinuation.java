/*
 * Resumption state for SentryReportTask.perform. invokeSuspend records the result, sets the sign
 * bit of label to mark a resume, and re-enters perform with this object.
 */
package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.core.internal.PersistedItem;
import ir.tapsell.mediation.sentry.tasks.SentryReportTask;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

public final class ReportTaskContinuation extends ContinuationImpl {
    public ReportTaskContinuation(SentryReportTask task, Continuation completion) {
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

    /**
     * Mutable slot for a PersistedItem, kept on this object while it is suspended; nothing in this
     * class assigns it.
     */
    public PersistedItem item;

    public final SentryReportTask task;
}
