/*
 * Coroutine continuation for BillboardApiRepository.request. On resumption it saves the value,
 * sets the top bit of label and calls request again with itself.
 */
package ir.tapsell.mediation.billboard.internal;

import kotlin.Result;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {

    public final BillboardApiRepository owner;

    public Object result;

    public int label;

    public ResultContinuation(BillboardApiRepository billboardApiRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = billboardApiRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;

        this.label |= Integer.MIN_VALUE;

        obj = this.owner.request(this);

        // The suspension marker is returned unchanged so the caller stays suspended. Any other
        // value is passed through Result.a before it is returned.
        if (obj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return obj;
        }

        return Result.a(obj);
    }
}
