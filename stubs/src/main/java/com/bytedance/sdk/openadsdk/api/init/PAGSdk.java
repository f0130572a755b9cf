/*
 * Stand-in for the Pangle SDK (com.bytedance.sdk, not served): its start with the app id, and its
 * bidding token. The token names the slot and one random nonce, Base64-encoded; the auction's
 * answer for it comes back to the loads as the request's ad string.
 */
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class PAGSdk {
    private static volatile String appId;

    private PAGSdk() {
    }

    /** Starts the SDK for the app id; no server is asked. */
    public static void init(Context context, String appId) {
        PAGSdk.appId = appId;
    }

    public static boolean isInitSuccess() {
        return appId != null;
    }

    /**
     * A fixed string, unlike the real SDK, which reports its own version.
     */
    public static String getSDKVersion() {
        return "6.5.0.0";
    }

    public static String getBiddingToken(String slotId) {
        String token = "slot=" + slotId + ";nonce=" + UUID.randomUUID();
        return Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
