/*
 * Resumption state for SentryTransport.log, built like the envelope continuation. Each resume
 * stores the result, flags the label and re-enters log with this object.
 */
package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.core.internal.log.LogLevel;

import java.util.Map;

import kotlin.f1_2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

public final class LogSendContinuation extends ContinuationImpl {
    public LogSendContinuation(SentryTransport logger, ContinuationImpl completion) {
        super(completion);
        this.logger = logger;
    }

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = logger.log((String)null, (LogLevel)null, (Map)null, (Throwable)null, (ContinuationImpl)this);
        // A suspension marker goes back unchanged, so the caller stays suspended; any other
        // outcome is passed through f1_2.a first.
        return outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : f1_2.a(outcome);
    }

    public final SentryTransport logger;
}
