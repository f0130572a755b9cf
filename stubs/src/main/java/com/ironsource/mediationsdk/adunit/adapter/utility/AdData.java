/*
 * Stand-in for the LevelPlay host SDK's AdData: what the host hands an adapter for one ad, the
 * network's configuration for the instance (e.g. "slotID") and the bid's server data.
 */
package com.ironsource.mediationsdk.adunit.adapter.utility;

import java.util.Map;

public final class AdData {
    private final String serverData;
    private final Map<String, Object> configuration;

    public AdData(String serverData, Map<String, Object> configuration) {
        this.serverData = serverData;
        this.configuration = configuration;
    }

    /** The configuration value under key as a string, or null when it has none. */
    public String getString(String key) {
        Object value = configuration.get(key);
        return value == null ? null : value.toString();
    }

    public String getServerData() {
        return serverData;
    }
}
