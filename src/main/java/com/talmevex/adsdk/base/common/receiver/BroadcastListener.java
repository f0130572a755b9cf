/*
 * Receives each connectivity broadcast that ConnectivityMonitor relays, with its context and
 * intent.
 */
package com.talmevex.adsdk.base.common.receiver;

import android.content.Context;
import android.content.Intent;

public interface BroadcastListener {
    void onReceive(Context context, Intent intent);
}
