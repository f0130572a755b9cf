/* Stand-in for the Google Mobile Ads SDK's callback of a mediated load: the loaded ad gives back the callback of its events. */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<A, C> {
    C onSuccess(A mediationAd);

    void onFailure(AdError error);
}
