/*
 * Routes tasks by kind. Kind 2 goes to the main looper through one Handler, and every other kind
 * goes to a fixed background pool built on first use.
 */
package com.talmevex.adsdk.base.common.thread;

import android.os.Handler;
import android.os.Looper;

import com.talmevex.adsdk.controller.config.AdConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks by kind: 2 on the main thread, 1 and 0 on the SDK's background pool.
 */
public final class MainThreadExecutor {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ExecutorService background;

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Kind 2 runs at once when already on the main thread; other kinds always go to the pool.
     */
    public static void execute(int kind, Runnable task) {
        if (kind == 2 && isMainThread()) {
            // Runs synchronously on the caller's stack, so the task finishes before execute
            // returns. From a background thread the same kind is queued instead.
            task.run();
        } else {
            post(kind, task);
        }
    }

    public static void post(int kind, Runnable task) {
        if (kind == 2) {
            mainHandler.post(task);
        } else {
            pool().execute(task);
        }
    }

    public static void post(Runnable task) {
        // Always queues, even when called on the main thread, so the task runs after the current
        // message.
        mainHandler.post(task);
    }

    private static synchronized ExecutorService pool() {
        if (background == null) {
            // The size is read once from AdConfig at first use, and later config changes do not
            // resize the pool. A setting of 0 or less still gives one thread.
            background = Executors.newFixedThreadPool(Math.max(1, AdConfig.getDownloadThreads()));
        }
        return background;
    }
}
