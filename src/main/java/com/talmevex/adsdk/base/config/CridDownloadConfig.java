/*
 * Holds one shared, mutable cache-limit config: up to 20 videos and 20 images, each kept for 3
 * days.
 */
package com.talmevex.adsdk.base.config;

/**
 * The server config's "crid_download": how many creatives are cached and for how long.
 */
public final class CridDownloadConfig {
    public int maxVideo = 20;
    /**
     * 3 * 24 * 3600 is 259,200 seconds; multiplying by 1000L makes 259,200,000 ms as a long.
     */
    public long videoExpire = 3 * 24 * 3600 * 1000L;
    public int maxImage = 20;
    public long imageExpire = 3 * 24 * 3600 * 1000L;

    public static final class InstanceHolder {
        private static final CridDownloadConfig instance = new CridDownloadConfig();

        public static CridDownloadConfig get() {
            return instance;
        }
    }
}
