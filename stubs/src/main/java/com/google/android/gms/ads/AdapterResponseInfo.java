/* Stand-in for the Google Mobile Ads SDK's response of the network that served an ad: its credentials. */
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdapterResponseInfo {
    private final Bundle credentials;

    public AdapterResponseInfo(Bundle credentials) {
        this.credentials = credentials;
    }

    public Bundle getCredentials() {
        return credentials;
    }
}
