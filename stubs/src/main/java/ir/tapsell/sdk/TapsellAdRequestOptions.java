/* Stand-in (older ad SDK, see Tapsell): who asks for an ad. */
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.SdkPlatformEnum;

public class TapsellAdRequestOptions {
    public SdkPlatformEnum sdkPlatform;
    public String devPlatform;
}
