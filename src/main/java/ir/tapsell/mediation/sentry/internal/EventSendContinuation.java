/*
 * Resumption state for SentryTransport.sendEnvelope. When the awaited work finishes, invokeSuspend
 * stores the result, flags the label and calls sendEnvelope again with this object as the
 * continuation.
 */
package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.sentry.model.Header1Model;
import ir.tapsell.mediation.sentry.model.Header2Model;
import ir.tapsell.mediation.sentry.model.SentryEventModel;

import kotlin.f1_2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

public final class EventSendContinuation extends ContinuationImpl {
    public EventSendContinuation(SentryTransport logger, ContinuationImpl completion) {
        super(completion);
        this.logger = logger;
    }

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit marks this object as being resumed, so the re-entered call can tell
        // it apart from a fresh caller's continuation.
        this.label |= Integer.MIN_VALUE;
        Object outcome = logger.sendEnvelope((String)null, (Header1Model)null, (Header2Model)null, (SentryEventModel)null, (ContinuationImpl)this);
        return outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : f1_2.a(outcome);
    }

    public final SentryTransport logger;
}
