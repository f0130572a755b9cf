/*
 * Exposes a request's code to callbacks without the full HttpRequest.
 */
package com.talmevex.adsdk.base.http.request;

/**
 * A request the client is working on, as its callback sees it.
 */
public interface ActiveRequest {
    int getRequestCode();
}
