/*
 * Turns an HttpResponse into text for callbacks such as HttpCallback.DEFAULT. The stream is read
 * fully at construction, so the connection is drained before onResponse runs.
 */
package com.talmevex.adsdk.base.http;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.base.common.utils.IoUtils;

/**
 * Represents an HTTP response payload for String-based data.
 * <p>
 * Reads the body stream of an {@link HttpResponse} into a String.
 * <p>
 * Use {@link #getBody()} to retrieve the response content as a string.
 */
public final class ResponseBody implements Payload<String> {
    /** Original HTTP response. */
    private final HttpResponse response;

    /** The body content, read from the InputStream into a String. */
    protected final String body;

    /**
     * Constructs a {@link ResponseBody} instance, reading the response body from the input stream.
     *
     * @param response The {@link HttpResponse} containing the body to read.
     */
    public ResponseBody(@NonNull HttpResponse response) {
        // The response itself is kept as well; only its body stream is consumed here.
        this.response = response;
        // The body is read in the constructor, so the stream is consumed once this object exists
        // and getBody only returns the stored text.
        this.body = IoUtils.readStreamToString(response.body);
    }

    /**
     * Returns the body of the response as a String.
     *
     * @return The response body.
     */
    @NonNull
    public final String getBody() {
        return this.body;
    }
}
