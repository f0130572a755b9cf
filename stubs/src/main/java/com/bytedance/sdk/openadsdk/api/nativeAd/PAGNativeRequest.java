/* Stand-in for the Pangle SDK's native request: the bid's ad string. */
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeRequest {
    private String adString;

    public void setAdString(String adString) {
        this.adString = adString;
    }

    public String getAdString() {
        return adString;
    }
}
