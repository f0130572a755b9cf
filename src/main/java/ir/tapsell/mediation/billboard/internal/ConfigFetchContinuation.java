/*
 * Resume state for ConfigFetcher.fetchConfig. On resume it stores the result, sets the sign bit of
 * label to mark the resume, and calls fetchConfig again with a null first argument and itself.
 */
package ir.tapsell.mediation.billboard.internal;

import kotlin.f1_2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigFetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object value = ConfigFetcher.fetchConfig(null, this);
        // a finished value is boxed as a kotlin.Result
        return value == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? value : f1_2.a(value);
    }

    public ConfigFetchContinuation(ContinuationImpl $completion) {
        super($completion);
    }
}
