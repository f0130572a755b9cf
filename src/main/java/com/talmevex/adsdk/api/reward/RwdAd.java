/*
 * Overloads setAdListener with a reward listener, so passing a RwdAdListener selects this more
 * specific method.
 */
package com.talmevex.adsdk.api.reward;

import com.talmevex.adsdk.api.interstitial.InstlAd;

/**
 * A full-screen ad that grants a reward once it has been watched.
 */
public interface RwdAd extends InstlAd {

    void setAdListener(RwdAdListener adListener);
}
