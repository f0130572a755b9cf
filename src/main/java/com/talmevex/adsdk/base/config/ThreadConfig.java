/*
 * Holds one shared, mutable set of thread-pool sizes, each defaulting to 20, reached through
 * InstanceHolder.get.
 */
package com.talmevex.adsdk.base.config;

/**
 * The server config's "thread": pool sizes.
 */
public final class ThreadConfig {
    public int adWrapThreads = 20;
    public int downloadThreads = 20;
    public int appSetMetricThreads = 20;
    public int eventTrackThreads = 20;

    public static final class InstanceHolder {
        private static final ThreadConfig instance = new ThreadConfig();

        public static ThreadConfig get() {
            return instance;
        }
    }
}
