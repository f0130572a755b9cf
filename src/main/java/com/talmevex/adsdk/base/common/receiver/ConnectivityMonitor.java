/*
 * Keeps one receiver registered for connectivity changes and passes each broadcast to every
 * listener added through register. The receiver is registered with the system only on the first
 * register call.
 */
package com.talmevex.adsdk.base.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One receiver of the system's connectivity broadcasts, handing each to its listeners.
 */
public final class ConnectivityMonitor extends BroadcastReceiver {

    private static final ConnectivityMonitor instance = new ConnectivityMonitor();

    /**
     * Copy-on-write lets onReceive iterate while register adds a listener on another thread. A
     * listener added twice is called twice.
     */
    private final List<BroadcastListener> listeners = new CopyOnWriteArrayList<>();
    private boolean registered;

    public static ConnectivityMonitor getInstance() {
        return instance;
    }

    public synchronized void register(Context context, BroadcastListener listener) {
        listeners.add(listener);
        if (!registered) {
            registered = true;
            // The application context ties the registration to the process rather than to the
            // caller, such as an activity that may be destroyed.
            context.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (BroadcastListener listener : listeners) {
            listener.onReceive(context, intent);
        }
    }
}
