/* Stand-in for the Pangle SDK's config: the app's user data that its requests carry. */
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGConfig {
    private static volatile String userData;

    private PAGConfig() {
    }

    public static void setUserData(String data) {
        userData = data;
    }

    public static String getUserData() {
        return userData;
    }
}
