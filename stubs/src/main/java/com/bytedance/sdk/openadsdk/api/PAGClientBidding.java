/* Stand-in for the Pangle SDK's client bidding notices of a loaded ad. */
package com.bytedance.sdk.openadsdk.api;

public interface PAGClientBidding {
    void win(Double price);

    void loss(Double price, String reason, String bidder);
}
