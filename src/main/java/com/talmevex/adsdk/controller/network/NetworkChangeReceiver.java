/*
 * Keeps one shared receiver that is registered with ConnectivityMonitor once, the first time
 * register is called. Later calls only add listeners. On each broadcast the monitor delivers, it
 * reads connectivity once through DeviceUtils.isConnected and passes that boolean to every
 * registered listener. The listener list is guarded by its own lock, so registration and
 * notification can run on different threads.
 */
package com.talmevex.adsdk.controller.network;

import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.Nullable;

import com.talmevex.adsdk.base.common.device.DeviceUtils;
import com.talmevex.adsdk.base.common.receiver.BroadcastListener;
import com.talmevex.adsdk.base.common.receiver.ConnectivityMonitor;

import java.util.ArrayList;
import java.util.List;

public final class NetworkChangeReceiver implements BroadcastListener {

    /**
     * Class-level synchronization makes the null check and creation atomic, so only one receiver
     * is ever registered with the monitor. Passing null just makes sure the receiver exists.
     * Registering the same listener twice adds it twice, so it is notified twice per broadcast.
     */
    public static synchronized void register(Context context, @Nullable ConnectionListener isConnected) {
        if (instance == null) {
            instance = new NetworkChangeReceiver();
            ConnectivityMonitor.getInstance().register(context, instance);
        }

        synchronized (instance.listeners) {
            if (isConnected != null) {
                instance.listeners.add(isConnected);
            }
        }
    }

    /**
     * Volatile so a receiver published under the class lock is fully visible to threads reading
     * it.
     */
    private static volatile NetworkChangeReceiver instance;

    private final List<ConnectionListener> listeners;

    public NetworkChangeReceiver() {
        this.listeners = new ArrayList<>();
    }

    @Override public final void onReceive(Context context, Intent intent) {
        boolean connected = DeviceUtils.isConnected(context);
        // The lock is held while listeners run, so a listener that calls register on this same
        // thread re-enters the lock and adds to the list during iteration.
        synchronized (listeners) {
            for (ConnectionListener isConnected : listeners) {
                if (isConnected == null) {
                    continue;
                }
                isConnected.onStateChanged(connected);
            }
        }
    }

    public interface ConnectionListener {

        void onStateChanged(boolean isConnected);
    }
}
