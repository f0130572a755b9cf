/*
 * Holds the saved locals and resume label of ProgressSource's suspending collect. On resume,
 * invokeSuspend stores the result and sets label's sign bit to mark the call as a resumption. It
 * then re-enters outer.collect with itself, returning COROUTINE_SUSPENDED unchanged and passing
 * any other value through f1_2.a.
 */
package ir.tapsell.mediation.billboard.internal;

import java.util.Iterator;
import java.util.List;

import kotlin.f1_2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {

    public ProgressSource source;

    public List pending;

    public Iterator iterator;

    public List collected;

    public int index;

    public int size;

    public Object result;

    public int label;

    public final ProgressSource outer;

    public SuspendContinuation(ProgressSource outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object value = this.outer.collect(this);
        return value == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? value : f1_2.a(value);
    }
}
