/*
 * Holds the three shared executors as static fields: one for computation, one for io and one for
 * the main thread. They are created when this class is first loaded.
 */
package ir.tapsell.mediation.core.internal;

import kotlin.ranges.RangesKt;

/**
 * Executors for computation, io and ui thread work.
 */
public abstract class SdkExecutors {
    public static final TapsellExecutor computationExecutor = new TapsellExecutor("computation thread", 1);
    /**
     * The io executor uses twice the number of processors, but never fewer than 8. So 2 cores give
     * 8 and 8 cores give 16.
     */
    public static final TapsellExecutor ioExecutor = new TapsellExecutor("io thread",
            RangesKt.coerceAtLeast(Runtime.getRuntime().availableProcessors() * 2, 8));
    public static final MainThreadExecutor uiExecutor = new MainThreadExecutor();
}
