/*
 * Resume state for a suspended CallbackCallerTask.perform call. It keeps the label and the last
 * result, and on resume it hands itself back to perform.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CallbackCallerContinuation extends ContinuationImpl {
    public CallbackCallerTask L$0;
    public int label;
    public Object result;
    public final CallbackCallerTask this$0;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks this continuation as resumed rather than freshly created, so perform
        // can reuse it.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.perform(this);
        return outcome;
    }

    public CallbackCallerContinuation(CallbackCallerTask task, Continuation $completion) {
        super($completion);
        this.this$0 = task;
    }
}
