/*
 * Continuation that re-enters AdNetworkConfigRepository.fetchConfig with itself as the argument.
 * It stores the resumed value in result and sets the high bit of label before making that call.
 */
package ir.tapsell.mediation.internal;

import kotlin.f1_2;

import wa.d_2;

public final class ConfigRequestContinuation extends d_2 {

	public Object result;
	public int label;
	public final AdNetworkConfigRepository task;

	public ConfigRequestContinuation(AdNetworkConfigRepository task, d_2 completion) {
		super(completion);
		this.task = task;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		final Object outcome = this.task.fetchConfig(this);
		// Still suspended: hand the marker back to the caller
		if (outcome == va.d_2.l()) {
			return outcome;
		}
		return f1_2.a(outcome);
	}
}
