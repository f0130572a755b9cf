/*
 * A concrete request that adds an ad format to the base request. The builder supplies the slot id
 * and extras and defaults the format to 1.
 */
package com.talmevex.adsdk.api;

import java.util.Map;

/**
 * A request for one ad of a placement; its ad type is the placement's load type.
 */
public final class AdRequest extends BaseAdRequest<AdRequest> {

    private final int adFormat;

    public AdRequest(String placementId, int adFormat, Map<String, Object> extra) {
        // The placement id is stored in the base class's adType field.
        super(placementId, extra);
        this.adFormat = adFormat;
    }

    @Override
    public int getAdFormat() {
        return adFormat;
    }

    public static final class Builder extends AdRequestBuilder<Builder, AdRequest> {

        private int adFormat = 1;

        public Builder withAdFormat(int adFormat) {
            this.adFormat = adFormat;
            return this;
        }

        @Override
        public AdRequest createAdRequest() {
            return new AdRequest(mSlotId, adFormat, extra);
        }
    }
}
