/*
 * Resolves request URLs, swapping SERVER_ORIGIN for an optional base set at run time. URLs on
 * other hosts pass through unchanged.
 */
package com.talmevex.adsdk.base.http.request;

/**
 * A server URL. The SDK's server origin can be replaced by a setting (the init config's
 * "base_url"), which points the SDK at another server with the same paths.
 */
public final class Endpoint {

    public static final String SERVER_ORIGIN = "https://api.sdk-host.example/";

    private static volatile String baseUrl;

    public final String url;

    public Endpoint(String url) {
        this.url = url;
    }

    public static void setBaseUrl(String base) {
        // A trailing slash is added when missing, so "B" and "B/" store the same base. null or ""
        // clears it.
        baseUrl = base == null || base.isEmpty() ? null : (base.endsWith("/") ? base : base + "/");
    }

    public String getUrl() {
        // Reading the volatile field once keeps the null check and the rewrite on the same value.
        // For example, with base "B/", SERVER_ORIGIN + "v1/ad" becomes "B/v1/ad".
        String base = baseUrl;
        if (base != null && url.startsWith(SERVER_ORIGIN)) {
            return base + url.substring(SERVER_ORIGIN.length());
        }
        return url;
    }
}
