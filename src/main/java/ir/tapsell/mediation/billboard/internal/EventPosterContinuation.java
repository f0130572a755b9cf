/*
 * Holds the suspended state of a call to EventPosterTask.perform as a Kotlin coroutine
 * continuation. When it is resumed, it stores the incoming value in result and sets the top bit of
 * label. It then calls perform again with itself and returns whatever perform returns.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.event.EventPosterTask;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EventPosterContinuation extends ContinuationImpl {

    public final EventPosterTask task;
    public Object result;
    public int label;

    public EventPosterContinuation(EventPosterTask eventPosterTask, Continuation completion) {
        super(completion);
        this.task = eventPosterTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.task.perform(this);
    }
}
