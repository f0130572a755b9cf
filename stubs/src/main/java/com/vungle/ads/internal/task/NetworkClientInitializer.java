/* Stand-in for the Vungle SDK's lazy initializer of its network client. */
package com.vungle.ads.internal.task;

import android.content.Context;
import com.vungle.ads.internal.network.NetworkClient;
import kotlin.jvm.functions.Function0;

public final class NetworkClientInitializer implements Function0<NetworkClient> {
    private final Context context;

    public NetworkClientInitializer(Context context) {
        this.context = context;
    }

    @Override
    public NetworkClient invoke() {
        return new NetworkClient(context);
    }
}
