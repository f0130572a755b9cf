/*
 * Waits, for at most ten seconds of wall time, until the SDK's computation executor has no running
 * task and no queued task that is already due. Meanwhile it advances the main looper in 10 ms
 * steps, so background work that posts to the main thread and waits on it can finish.
 */
package ir.tapsell.mediation.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ir.tapsell.mediation.core.internal.SdkExecutors;

import java.time.Duration;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * The end of a test's app: the SDK's background work still running for it is let finish (it may
 * wait on the app's main thread), so it can't block the next app's start on the shared threads.
 */
public final class AppEnd {
    private AppEnd() {
    }

    public static void drain() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (busy() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private static boolean busy() {
        if (SdkExecutors.computationExecutor.getActiveCount() > 0) {
            return true;
        }
        for (Runnable task : SdkExecutors.computationExecutor.getQueue()) {
            // Only due tasks count. A task scheduled later has a positive delay, and counting it
            // would hold drain for the whole ten seconds.
            if (task instanceof Delayed && ((Delayed) task).getDelay(TimeUnit.MILLISECONDS) <= 0) {
                return true;
            }
        }
        return false;
    }
}
