package com.talmevex.adsdk.api;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.base.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration for Ad Sdk initialization.
 */
public class InitConfig {

    public static final String EXTRA_KEY_MEDIATION = "mediation";

    private Map<String, Object> extra;

    @NonNull
    private String appId;

    /**
     * A private constructor means instances come only from Builder.build.
     */
    private InitConfig() {
    }

    /**
     * Return the app id of the app.
     *
     * @return the app id string.
     */
    @NonNull
    public String getAppId() {
        return appId;
    }

    /**
     * Returns a extra object value that store in {@link #extra} by using specific key.
     * <p>
     * The extra object value is set by {@link Builder#addExtra(String, Object)}
     *
     * @param key the key of the extra object.
     * @return the extra object value corresponding to the key. returns null if not exists.
     */
    public Object getExtra(String key) {
        // A null map or empty key yields null rather than throwing. Null values are never stored,
        // so null here means absent.
        if (extra == null || StringUtils.isEmpty(key)) {
            return null;
        }

        return extra.get(key);
    }

    public static class Builder {
        /**
         * app id on the platform.
         */
        private String appId;

        /**
         * Final and never replaced, so each config built from this builder holds this same map.
         */
        private final Map<String, Object> extra = new HashMap<>();

        /**
         * Sets the app id of the app on the platform.
         *
         * @param appId app id on the platform.
         */
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Adds an extra param object; ignored when the key is empty or the value is null.
         *
         * @param key the key of the param.
         */
        public Builder addExtra(String key, Object value) {
            if (!StringUtils.isEmpty(key) && value != null) {
                this.extra.put(key, value);
            }
            return this;
        }

        /**
         * Create an instance of InitConfig
         */
        public InitConfig build() {
            InitConfig initConfig = new InitConfig();
            initConfig.appId = appId;
            // The map is shared rather than copied: extras added to the builder after build also
            // show up in earlier configs.
            initConfig.extra = extra;
            return initConfig;
        }
    }
}
