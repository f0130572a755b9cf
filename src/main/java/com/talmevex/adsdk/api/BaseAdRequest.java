/*
 * The base of every ad request: it carries the placement name, optional extras, a priority and a
 * RequestInfo record of the request's life. Each mark method writes a timestamp into that record
 * and keeps the first value it saw, so repeated calls cannot move it. RequestInfo exposes those
 * times through LoadTiming, where zero still means the step has not happened.
 */
package com.talmevex.adsdk.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.api.core.LoadTiming;
import com.talmevex.adsdk.base.common.utils.StringUtils;

import java.util.Map;
import java.util.UUID;

public abstract class BaseAdRequest<T extends BaseAdRequest> {

    @NonNull
    public final RequestInfo info;

    public final String adType;

    /**
     * May be null when the subclass passes none; getExtra handles that.
     */
    private Map<String, Object> extra;

    /**
     * Public and mutable with no bounds check; it starts at 0.
     */
    public int priority;

    public abstract int getAdFormat();

    public BaseAdRequest(String adType, Map<String, Object> extra) {
        this.adType = adType;
        this.extra = extra;
        // The byte argument only selects the public constructor; its value is unused.
        info = new RequestInfo((byte) 0);
    }

    /**
     * Get extra object by key
     */
    public final Object getExtra(String key) {
        // A missing map, a key that StringUtils.isEmpty rejects and an absent key all give null,
        // so callers cannot tell these cases apart.
        if (extra == null || StringUtils.isEmpty(key)) {
            return null;
        }

        return extra.get(key);
    }

    public final void markLoadStarted() {
        // Zero means unset, so only the first call records a start time and later calls keep it.
        if (info.loadStartTime == 0) {
            info.loadStartTime = System.currentTimeMillis();
        }
    }

    public final void setAdUnitId(String adUnitId) {
        // Unlike the timestamps, the ad unit id is overwritten on every call.
        info.adUnitId = adUnitId;
    }

    public final void markFailed(int errorCode) {
        // Only the first failure is kept: a later call changes neither the code nor the time.
        if (info.failTime == 0) {
            info.failCode = errorCode;
            info.failTime = System.currentTimeMillis();
        }
    }

    public static final class RequestInfo implements LoadTiming {

        /**
         * A new random id per request, fixed for its lifetime.
         */
        @Nullable
        public final String requestId = UUID.randomUUID().toString();

        /**
         * The package-private fields are written only through the request's methods, while the
         * public ones may be set by any caller.
         */
        String adUnitId = "";

        @Nullable
        public String requestSource = "";

        @Nullable
        public String requestType = "";

        @Nullable
        public String requestStatus = "";

        /**
         * requestTime and loadTime are public and assigned directly by callers, without the
         * first-value guard the other times have.
         */
        public long requestTime;

        int failCode = 0;

        long failTime = 0L;

        public long loadTime = 0L;

        long loadStartTime = 0L;

        private long showTime = 0L;

        private String notes = "";

        private int retryCount = 0;

        public String networkCountry;

        public String simCountry;

        public String systemCountry;

        private RequestInfo() {
        }

        public RequestInfo(byte marker) {
            this();
        }

        public final void markShown() {
            // Like the other timestamps, zero means not yet shown, so the first show time is kept.
            if (showTime == 0) {
                showTime = System.currentTimeMillis();
            }
        }

        @Override
        public final long getRequestTime() {
            return requestTime;
        }

        @Override
        public final long getFailTime() {
            return failTime;
        }

        @Override
        public final long getLoadTime() {
            return loadTime;
        }

        @Override
        public final long getLoadStartTime() {
            return loadStartTime;
        }

        @Override
        public final long getShowTime() {
            return showTime;
        }
    }
}
