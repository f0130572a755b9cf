/* Stand-in for the Google Mobile Ads SDK's mediated Rewarded ad, shown by the adapter. */
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationRewardedAd {
    void showAd(Context context);
}
