package ir.tapsell.mediation.billboard.internal;

import java.util.List;

import kotlin.f1_2;

import wa.d_2;

public final class SuspendContinuation2 extends d_2 {
  public List items;
  public Object result;
  public int label;
  public final EventSender2 owner;

  public SuspendContinuation2(EventSender2 owner, d_2 completion) {
    this.owner = owner;
    super(completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit of label, then re-enters sendEvent with this same continuation and the
    // stored result.
    this.label |= Integer.MIN_VALUE;
    Object obj = this.owner.sendEvent(null, this);
    if (obj == va.d_2.l()) {
      return obj;
    }
    return f1_2.a(obj);
  }
}
