/*
 * Coroutine body that passes an image download error to its failure handler. create copies the
 * handler and the error into a fresh instance bound to a new continuation, and invoke runs it
 * straight away. The body never suspends and always returns Unit.
 */
package ir.tapsell.mediation.billboard.internal;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ImageErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageDownloadFailureHandler $onError;
    public final Throwable $error;

    public ImageErrorCoroutine(ImageDownloadFailureHandler onError, Throwable error, Continuation completion) {
        super(2, completion);
        this.$onError = onError;
        this.$error = error;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ImageErrorCoroutine(this.$onError, this.$error, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ImageErrorCoroutine) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume is rethrown here, so the handler never runs in that case.
        ResultKt.throwOnFailure($result);
        // The handler receives the original download error, not any failure of this coroutine.
        this.$onError.invoke(this.$error);
        return Unit.INSTANCE;
    }
}
