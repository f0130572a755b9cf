/* Stand-in for the Pangle SDK's loaded ad (com.bytedance.sdk, not served): its extra info. */
package com.bytedance.sdk.openadsdk.api;

import org.json.JSONObject;

public interface PangleAd {
    /** A value of the ad's extra info ("price", "tag_id"), or null. */
    Object getExtraInfo(String key);

    /** The extra info of an ad string that is a JSON object; none for other ad strings. */
    static Object extraOf(String adString, String key) {
        try {
            return new JSONObject(adString).opt(key);
        } catch (Exception e) {
            return null;
        }
    }
}
