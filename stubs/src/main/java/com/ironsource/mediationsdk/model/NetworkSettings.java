/*
 * Stand-in for the LevelPlay host SDK's settings of one ad network: here only the provider's name
 * (e.g. "Pangle"), from which the host finds the network's adapter.
 */
package com.ironsource.mediationsdk.model;

public final class NetworkSettings {
    private final String providerName;

    public NetworkSettings(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderName() {
        return providerName;
    }
}
