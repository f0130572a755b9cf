/* Stand-in for the Pangle SDK's banner request: the size and the bid's ad string. */
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest {
    private final PAGBannerSize size;
    private String adString;

    public PAGBannerRequest(PAGBannerSize size) {
        this.size = size;
    }

    public void setAdString(String adString) {
        this.adString = adString;
    }

    public PAGBannerSize getSize() {
        return size;
    }

    public String getAdString() {
        return adString;
    }
}
