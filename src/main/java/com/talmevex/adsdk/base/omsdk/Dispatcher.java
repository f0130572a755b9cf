/*
 * Groups OM SDK helpers. warmUp queues an empty task on the main looper, and Stage and Severity
 * hold plain int constants with a list of every value.
 */
package com.talmevex.adsdk.base.omsdk;

import androidx.annotation.FloatRange;

import com.talmevex.adsdk.base.common.thread.MainThreadExecutor;

public final class Dispatcher {

    /**
     * Posts a no-op task through {@link MainThreadExecutor}.
     * <p>
     * If already on the main thread, this method returns immediately without doing anything.
     */
    public final void warmUp() {
        // The empty task is posted only from a background thread, with code 2 passed to the
        // executor as given.
        if (!MainThreadExecutor.isMainThread()) {
            // The caller is off the main thread here, so execute takes its post branch and queues
            // the task on the main looper instead of running it.
            MainThreadExecutor.execute(2, new Runnable() {
                @Override
                public final void run() {
                    // Do nothing.
                }
            });
        }
    }

    /**
     * Stage values run from 1 to 4 with no 0, so a default int of 0 never matches a stage.
     */
    public static final class Stage {
        public static final int PENDING = 1;
        public static final int LOADING = 2;
        public static final int READY = 3;
        public static final int FAILED = 4;

        /**
         * Lists each stage once, in ascending value order.
         */
        private static final int[] ALL = { PENDING, LOADING, READY, FAILED };

        protected Stage() {}
    }

    /**
     * Values rise from LOW = 1 to FATAL = 5 in declaration order.
     */
    public static final class Severity {
        public static final int LOW = 1;
        public static final int MEDIUM = 2;
        public static final int HIGH = 3;
        public static final int CRITICAL = 4;
        public static final int FATAL = 5;

        /**
         * Lists each severity once, from LOW to FATAL.
         */
        private static final int[] ALL = { LOW, MEDIUM, HIGH, CRITICAL, FATAL };

        protected Severity() {}
    }

    /**
     * FloatRange is checked by lint at build time only, so nothing stops a value outside 0 to 1 at
     * run time.
     */
    public static void setFraction(float value,
                                   @FloatRange(from = 0.0, to = 1.0) float fraction) {
    }
}
