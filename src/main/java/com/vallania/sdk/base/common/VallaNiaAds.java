/*
 * Static facade for mediation adapters that forwards each query to DravivanSDKManager and keeps no
 * state, so its answers always track the manager's.
 */
package com.vallania.sdk.base.common;

/**
 * The SDK's state as a mediation adapter reads it: version, init state and bidding tokens.
 */
public final class VallaNiaAds {
    /**
     * Private so the class is never instantiated; only its static methods are used.
     */
    private VallaNiaAds() {
    }

    public static String getSDKVersion() {
        return DravivanSDKManager.SDK_VERSION;
    }

    public static boolean isSdkInitialized() {
        return DravivanSDKManager.isInitialized();
    }

    /** The token that a bid request carries for this unit, or null before the SDK is initialized. */
    public static String getBiddingToken(String unitId, long timestamp) {
        return DravivanSDKManager.biddingToken(unitId, timestamp);
    }
}
