/* Stand-in for the LevelPlay host SDK's callback for an adapter's bidding data. */
package com.ironsource.mediationsdk.bidding;

import java.util.Map;

public interface BiddingDataCallback {
    void onSuccess(Map<String, Object> biddingData);

    void onFailure(String error);
}
