/*
 * Coroutine state for PostEventsUseCase.sendEvent. On resume, it stores the incoming result and
 * calls sendEvent again with itself, so execution continues from the saved label.
 */
package ir.tapsell.mediation.billboard.internal;

import java.util.List;

import kotlin.f1_2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PostEventsContinuation extends ContinuationImpl {
  public List items;
  public Object result;
  public int label;
  public final PostEventsUseCase owner;

  public PostEventsContinuation(PostEventsUseCase owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Setting the sign bit tells sendEvent this call is a resume rather than a fresh invocation.
    this.label |= Integer.MIN_VALUE;
    Object obj = this.owner.sendEvent(null, this);
    if (obj == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return obj;
    }
    return f1_2.a(obj);
  }
}
