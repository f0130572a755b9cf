/*
 * Obtains a NetworkClient through NetworkClientInitializer built from the stored Context, calls
 * its ping, and reports job result 0.
 */
package com.vungle.ads.internal.task;

import android.content.Context;
import android.os.Bundle;

import com.vungle.ads.internal.network.NetworkClient;
import com.vungle.ads.internal.util.PathProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Job that creates the network client and makes it issue its request.
 */
public final class ApiCallTask implements BundleJob {
    /**
     * Context passed to a new NetworkClientInitializer on every executeJob call.
     */
    public final Context         context;

    public ApiCallTask(Context context, PathProvider pathProvider) {
        this.context = context;
    }

    @Override // com.vungle.ads.internal.task.BundleJob
    public int executeJob(Bundle bundle, JobCallback jobCallback) {
            // The Lazy is local, so it is not kept between runs; getValue below runs the
            // initializer on each execution.
            Lazy lazy = LazyKt.lazy(
                    LazyThreadSafetyMode.SYNCHRONIZED,
                    new NetworkClientInitializer(context));

            NetworkClient networkClient = (NetworkClient)lazy.getValue();
            networkClient.ping();


            // Returns 0 on every path that reaches here; an exception from the initializer or ping
            // propagates to the caller instead.
            return 0;


        }


}
