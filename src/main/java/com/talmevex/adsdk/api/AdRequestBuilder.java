package com.talmevex.adsdk.api;

import com.talmevex.adsdk.base.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract builder for ad requests.
 */
public abstract class AdRequestBuilder<B extends AdRequestBuilder, A extends BaseAdRequest> {

    public String mSlotId;

    protected Map<String, Object> extra;

    /**
     * Set the mSlotId for the ad.
     *
     * @param slotId mSlotId
     */
    public final B withPlacementId(String slotId) {
        this.mSlotId = slotId;
        // Unchecked cast: it holds only if each subclass declares itself as B.
        return (B) this;
    }

    /**
     * Adds an extra param object; ignored when the key is empty or the value is null.
     *
     * @param key the key of the param.
     */
    public final B addExtra(String key, Object value) {
        // The map is created on first use, so extra stays null if addExtra is never called.
        if (extra == null) {
            extra = new HashMap<>();
        }

        // Null values and empty keys are dropped silently, but the map is still created.
        if (!StringUtils.isEmpty(key) && value != null) {
            extra.put(key, value);
        }
        return (B) this;
    }

    /**
     * Create an instance of AdRequest
     */
    public abstract A createAdRequest();

    public A build() {
        return createAdRequest();
    }
}
