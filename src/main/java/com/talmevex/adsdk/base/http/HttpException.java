/*
 * Carries a numeric failure code alongside the message; callbacks read it from the public code
 * field.
 */
package com.talmevex.adsdk.base.http;

/**
 * A request that failed before a usable response: 900 transport or HTTP status error, 901 timeout,
 * or an SDK code such as 800 for missing consent.
 */
public final class HttpException extends Exception {
    public static final int REQUEST_ERROR = 900;
    public static final int TIMEOUT = 901;

    public final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * Takes a code rather than an exception, so callers holding only e.code can test for 901.
     */
    public static boolean isTimeout(int code) {
        return code == TIMEOUT;
    }
}
