/* Stand-in for the Pangle SDK's interstitial request: the bid's ad string. */
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
    private String adString;

    public void setAdString(String adString) {
        this.adString = adString;
    }

    public String getAdString() {
        return adString;
    }
}
