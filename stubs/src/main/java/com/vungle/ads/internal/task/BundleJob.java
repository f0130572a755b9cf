/* Stand-in for the Vungle SDK's (com.vungle, not served) job that its job runner executes. */
package com.vungle.ads.internal.task;

import android.os.Bundle;

public interface BundleJob {
    int executeJob(Bundle bundle, JobCallback jobCallback);
}
