/*
 * Resumes a suspended repository.fetchUserId call. When the coroutine continues, invokeSuspend
 * stores the result it received and calls fetchUserId again with this object. It returns either
 * the suspension marker or the value wrapped by f1_2.a.
 */
package ir.tapsell.mediation.core.internal;

import kotlin.f1_2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchUserIdContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApiDataSource repository;

    public FetchUserIdContinuation(ApiDataSource repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label before fetchUserId is called again with this object.
        label |= 0x80000000;
        Object obj = repository.fetchUserId(this);
        // A suspension marker is handed back unchanged, so the caller stays suspended.
        if (obj == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return obj;
        }
        return f1_2.a(obj);
    }
}
