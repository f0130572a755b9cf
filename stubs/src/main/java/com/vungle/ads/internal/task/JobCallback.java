/* Stand-in for the Vungle SDK's callback that its job runner hands each job. */
package com.vungle.ads.internal.task;

public interface JobCallback {
}
