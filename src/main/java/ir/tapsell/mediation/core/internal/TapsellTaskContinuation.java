/*
 * Continuation object for suspending and resuming CoroutineTapsellTask.doWork, keeping the task, a
 * resume label and the last result.
 */
package ir.tapsell.mediation.core.internal;

import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of CoroutineTapsellTask.doWork
public final class TapsellTaskContinuation extends ContinuationImpl {
    public CoroutineTapsellTask L$0;
    public int label;
    public Object result;
    public final CoroutineTapsellTask this$0;

    public TapsellTaskContinuation(CoroutineTapsellTask coroutineTapsellTask, Continuation completion) {
        super(completion);
        this.this$0 = coroutineTapsellTask;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label before re-entering doWork$suspendImpl with this object, so
        // that call receives a flagged label and result as its resume state.
        this.label |= Integer.MIN_VALUE;
        return CoroutineTapsellTask.doWork$suspendImpl(this.this$0, this);
    }
}
