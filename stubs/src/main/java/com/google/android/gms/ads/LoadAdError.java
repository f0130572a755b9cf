/* Stand-in for the Google Mobile Ads SDK's load error: an AdError, its cause the mediated network's error. */
package com.google.android.gms.ads;

/**
 * Lacks the real getResponseInfo.
 */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain, AdError cause) {
        super(code, message, domain, cause);
    }
}
