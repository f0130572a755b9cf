/*
 * Immutable holder built by its Builder. build copies the builder's current values into public
 * final fields, so later builder calls leave a built configuration alone. Unset values stay null,
 * and false for logEnable.
 */
package com.dravivan.sdk;

import java.util.Map;

/**
 * What the app gives DravivanAds.init: its app key, whether the SDK logs, and its local extras.
 */
public class InitConfiguration {
    public final String appKey;
    public final boolean logEnable;
    public final Map localExtra;

    private InitConfiguration(Builder builder) {
        appKey = builder.appKey;
        logEnable = builder.logEnable;
        // The map reference is shared, not copied, so changes to that map show through here.
        localExtra = builder.localExtra;
    }

    public static class Builder {
        private String appKey;
        private boolean logEnable;
        private Map localExtra;

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder logEnable(boolean logEnable) {
            this.logEnable = logEnable;
            return this;
        }

        public Builder localExtra(Map localExtra) {
            this.localExtra = localExtra;
            return this;
        }

        public InitConfiguration build() {
            return new InitConfiguration(this);
        }
    }
}
