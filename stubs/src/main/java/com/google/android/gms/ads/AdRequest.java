/*
 * Stand-in for the Google Mobile Ads SDK's ad request (not served): what a load asks with, the
 * networks' extras among it. Its error codes are the SDK's.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final int ERROR_CODE_APP_ID_MISSING = 8;
    public static final int ERROR_CODE_MEDIATION_NO_FILL = 9;
    public static final int ERROR_CODE_REQUEST_ID_MISMATCH = 10;
    public static final int ERROR_CODE_INVALID_AD_STRING = 11;

    private final Builder builder;

    private AdRequest(Builder builder) {
        this.builder = builder;
    }

    /** The extras the request gives the network of the adapter class, or null. */
    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return builder.extras.get(adapterClass);
    }

    public String getAdString() {
        return builder.adString;
    }

    /**
     * A list here, so a keyword added twice appears twice, where the real AdRequest returns a set.
     */
    public List<String> getKeywords() {
        return builder.keywords;
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();
        private final List<String> keywords = new ArrayList<>();
        private String adString;
        /**
         * The request agent, content URL and HTTP timeout are stored but never read back, unlike
         * the real request, which offers getContentUrl.
         */
        private String requestAgent;
        private String contentUrl;
        private int httpTimeoutMillis;

        public Builder setAdString(String adString) {
            this.adString = adString;
            return this;
        }

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        public Builder setHttpTimeoutMillis(int millis) {
            httpTimeoutMillis = millis;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
