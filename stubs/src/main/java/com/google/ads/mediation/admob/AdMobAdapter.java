/* Stand-in for the Google Mobile Ads SDK's own network: the class that its extras are given under. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
