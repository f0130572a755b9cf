package ir.tapsell.mediation.core.internal;

import ir.tapsell.mediation.core.utils.common.Time;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Shortcuts to the shared pools in TapsellExecutors. Each pool has three forms: the executor
 * itself, run now, and run after a Time delay.
 */
public final class ExecutorsKt {

    @NotNull
    public static final ExecutorService cpuExecutor() {
        return TapsellExecutors.cpuExecutor;
    }

    public static final void cpuExecutor(@NotNull Function0<Unit> runnable) {
        // The lambda adapts Function0 to Runnable, and the returned Unit is discarded.
        TapsellExecutors.cpuExecutor.execute(() -> runnable.invoke());
    }

    public static final void cpuExecutor(@NotNull Time delay, @NotNull Function0<Unit> runnable) {
        // Delayed runs use the pool's own schedule method, which takes Time and Function0
        // directly.
        TapsellExecutors.cpuExecutor.schedule(delay, runnable);
    }

    @NotNull
    public static final ExecutorService ioExecutor() {
        return TapsellExecutors.ioExecutor;
    }

    public static final void ioExecutor(@NotNull Function0<Unit> runnable) {
        TapsellExecutors.ioExecutor.execute(() -> runnable.invoke());
    }

    public static final void ioExecutor(@NotNull Time delay, @NotNull Function0<Unit> runnable) {
        TapsellExecutors.ioExecutor.schedule(delay, runnable);
    }

    @NotNull
    public static final Executor uiExecutor() {
        return TapsellExecutors.uiExecutor;
    }

    public static final void uiExecutor(@NotNull Function0<Unit> runnable) {
        TapsellExecutors.uiExecutor.execute(() -> runnable.invoke());
    }

    public static final void uiExecutor(@NotNull Time delay, @NotNull Function0<Unit> runnable) {
        TapsellExecutors.uiExecutor.schedule(delay, runnable);
    }
}
