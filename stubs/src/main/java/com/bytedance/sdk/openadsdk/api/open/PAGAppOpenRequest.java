/* Stand-in for the Pangle SDK's app-open request: the bid's ad string. */
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {
    private String adString;

    public void setAdString(String adString) {
        this.adString = adString;
    }

    public String getAdString() {
        return adString;
    }
}
