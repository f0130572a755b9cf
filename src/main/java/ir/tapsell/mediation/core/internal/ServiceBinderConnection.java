/*
 * Android ServiceConnection whose onServiceConnected stores the binder in a blocking queue, so a
 * thread that bound the service can take it.
 */
package ir.tapsell.mediation.core.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.ArrayBlockingQueue;

// Hands the connected service's binder to a waiting thread through a one-slot queue
public final class ServiceBinderConnection implements ServiceConnection {
    /**
     * Capacity one: a second put blocks until the first binder has been taken.
     */
    public final ArrayBlockingQueue<IBinder> binderQueue = new ArrayBlockingQueue<>(1);

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            this.binderQueue.put(service);
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
