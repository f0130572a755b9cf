/* Stand-in for the Google Mobile Ads SDK's mapping of a mediated native ad to its assets. */
package com.google.android.gms.ads.mediation;

public class NativeAdMapper {
    private String headline;
    private String body;
    private String callToAction;
    private String advertiser;

    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    public final String getHeadline() {
        return headline;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final String getBody() {
        return body;
    }

    public final void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public final String getCallToAction() {
        return callToAction;
    }

    public final void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public final String getAdvertiser() {
        return advertiser;
    }

    /** The SDK records the impression of the shown ad. */
    public void recordImpression() {
    }
}
