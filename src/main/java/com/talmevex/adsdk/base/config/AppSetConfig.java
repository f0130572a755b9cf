/*
 * Holds one shared, mutable set of refresh defaults in milliseconds: an hourly interval and one
 * retry after a minute.
 */
package com.talmevex.adsdk.base.config;

/**
 * The server config's "appset_strategy": how often the config is refreshed and retried.
 */
public final class AppSetConfig {
    public int interval = 60 * 60 * 1000;
    public int retryCount = 1;
    public int retryInterval = 60 * 1000;

    /**
     * The holder class is loaded, and the instance built, only when get is first called.
     */
    public static final class InstanceHolder {
        private static final AppSetConfig instance = new AppSetConfig();

        public static AppSetConfig get() {
            return instance;
        }
    }
}
