/* Stand-in for the Google Mobile Ads SDK's listener of an impression's paid value. */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
