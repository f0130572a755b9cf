/*
 * Coroutine continuation for BillboardApiRepository.requestWithList. On resumption it saves the
 * value, sets the top bit of label and calls requestWithList again with itself.
 */
package ir.tapsell.mediation.billboard.internal;

import java.util.List;

import kotlin.Result;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultListContinuation extends ContinuationImpl {

    public final BillboardApiRepository owner;

    public Object result;

    public int label;

    public ResultListContinuation(BillboardApiRepository billboardApiRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = billboardApiRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;

        this.label |= Integer.MIN_VALUE;

        // Passes null for the list argument and only itself as the continuation.
        obj = this.owner.requestWithList((List) null, this);

        // The suspension marker goes back unchanged; any other value is passed through Result.a.
        if (obj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return obj;
        }

        return Result.a(obj);
    }
}
