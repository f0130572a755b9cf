/*
 * Stand-in for the Pangle SDK (com.bytedance.sdk, not served): its bidding token. The token names
 * the slot and one random nonce, Base64-encoded; the auction's answer for it comes back to the
 * loads as the request's ad string.
 */
package com.bytedance.sdk.openadsdk.api.init;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class PAGSdk {
    private PAGSdk() {
    }

    public static String getBiddingToken(String slotId) {
        String token = "slot=" + slotId + ";nonce=" + UUID.randomUUID();
        return Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
