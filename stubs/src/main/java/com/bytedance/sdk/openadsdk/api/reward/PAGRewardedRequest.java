/* Stand-in for the Pangle SDK's rewarded request: the bid's ad string. */
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
    private String adString;

    public void setAdString(String adString) {
        this.adString = adString;
    }

    public String getAdString() {
        return adString;
    }
}
