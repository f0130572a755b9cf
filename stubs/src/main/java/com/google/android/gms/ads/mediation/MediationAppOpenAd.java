/* Stand-in for the Google Mobile Ads SDK's mediated AppOpen ad, shown by the adapter. */
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationAppOpenAd {
    void showAd(Context context);
}
