/*
 * Runs tasks on the Android main thread. Work is posted to a Handler on the main Looper, either at
 * once or after a delay. Each task runs inside a wrapper that catches any Throwable and logs it
 * with the executor's name, so a failing task does not crash the main thread.
 */
package ir.tapsell.mediation.core.internal;

import android.os.Handler;
import android.os.Looper;

import ir.tapsell.mediation.core.LogTag;
import ir.tapsell.mediation.core.TapsellUnhandledException;
import ir.tapsell.mediation.core.internal.log.TapsellLogger;
import ir.tapsell.mediation.core.internal.log.Tlog;
import ir.tapsell.mediation.core.utils.common.Time;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;

public final class MainThreadExecutor extends TapsellExecutor {
    public MainThreadExecutor() {
        // Passes the name "ui thread" and the number 1 to TapsellExecutor. The main Looper runs
        // the tasks on its single thread.
        super("ui thread", 1);
    }

    /**
     * Catches every Throwable, including Errors. It wraps the throwable in
     * TapsellUnhandledException and logs it at wtf level with a "Thread" pair holding the
     * executor's name, so the failure is reported instead of being thrown.
     */
    public static final void runSafely(Runnable task, MainThreadExecutor executor) {
        try {
            task.run();
        } catch (Throwable throwable) {
            Pair[] params = new Pair[1];
            String name = executor.getName();
            TapsellLogger logger = Tlog.INSTANCE;
            String tag = LogTag.T_TAPSELL();
            TapsellUnhandledException exception = new TapsellUnhandledException(throwable);
            params[0] = TuplesKt.to("Thread", name);
            logger.wtf_Op7Jot0(tag, "Unhandled exception occurred in Acme SDK", exception, params);
        }
    }

    @Override
    public final void execute(Runnable task) {
        // A new Handler is created for each call. That costs little, because every Handler shares
        // the one main Looper queue.
        new Handler(Looper.getMainLooper()).post(() -> runSafely(task, this));
    }

    @Override
    public final void schedule(Time delay, Function0 task) {
        // The delay is converted to milliseconds and counted from the moment of posting. The task
        // then runs through invokeSafely.
        new Handler(Looper.getMainLooper()).postDelayed(() -> invokeSafely(task, this), delay.toMillis());
    }

    /**
     * Does the same catch-and-log as runSafely, but for Kotlin Function0 tasks, which schedule
     * uses.
     */
    public static final void invokeSafely(Function0 task, MainThreadExecutor executor) {
        try {
            task.invoke();
        } catch (Throwable throwable) {
            Pair[] params = new Pair[1];
            String name = executor.getName();
            TapsellLogger logger = Tlog.INSTANCE;
            String tag = LogTag.T_TAPSELL();
            TapsellUnhandledException exception = new TapsellUnhandledException(throwable);
            params[0] = TuplesKt.to("Thread", name);
            logger.wtf_Op7Jot0(tag, "Unhandled exception occurred in Acme SDK", exception, params);
        }
    }
}
