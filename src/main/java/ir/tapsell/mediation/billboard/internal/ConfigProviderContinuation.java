/*
 * Resume state for BillboardConfigManager.fetchConfig. On resume it records the result, sets the
 * sign bit of label to mark the resume, and re-enters fetchConfig on its manager with itself as
 * the continuation.
 */
package ir.tapsell.mediation.billboard.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigProviderContinuation extends ContinuationImpl {
    public BillboardConfigManager L$0;
    public int label;
    public Object result;
    public final BillboardConfigManager this$0;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.fetchConfig(this);
        return outcome;
    }

    public ConfigProviderContinuation(BillboardConfigManager provider, Continuation $completion) {
        super($completion);
        this.this$0 = provider;
    }
}
