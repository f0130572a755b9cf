/*
 * Builds retry policies for HttpClient, where the retry count is the number of extra attempts that
 * may follow a failure.
 */
package com.talmevex.adsdk.base.http.policy;

import com.talmevex.adsdk.base.common.cache.CachePolicy;
import com.talmevex.adsdk.base.config.EventConfig;

public final class CachePolicies {
    public static CachePolicy defaultPolicy() {
        // Zero retries gives a single attempt.
        return new CachePolicy(0);
    }

    /**
     * A campaign answer is only worth having at once, so it is never sent again.
     */
    public static CachePolicy campaignPolicy() {
        return new CachePolicy(0);
    }

    /**
     * Events are sent again as often as the server config's "event_retry" says.
     */
    public static CachePolicy eventPolicy() {
        // The count is read at each call, so a changed event config affects only policies made
        // afterwards. The default of 1 allows two attempts.
        return new CachePolicy(EventConfig.InstanceHolder.get().eventRetry);
    }
}
