/*
 * Receives one request's lifecycle from HttpClient. onStart runs once before the first attempt.
 * Then either onResponse runs with the payload createPayload built, or onFailure runs after the
 * last attempt.
 */
package com.talmevex.adsdk.base.http;

import com.talmevex.adsdk.base.http.request.ActiveRequest;

/**
 * Hears one request: its start, the payload made of a response, and the response or failure.
 * All calls come on the client's thread.
 */
public abstract class HttpCallback<R extends ActiveRequest, P extends Payload> {

    /**
     * For requests whose answer nobody reads: the body is read and dropped.
     */
    public static final HttpCallback DEFAULT = new HttpCallback() {
        // Building a ResponseBody reads the whole stream, which drains the connection even though
        // nothing reads the text.
        @Override
        public Payload createPayload(HttpResponse httpResponse) {
            return new ResponseBody(httpResponse);
        }
    };

    public void onStart(R request) {
    }

    public abstract P createPayload(HttpResponse httpResponse);

    public void onResponse(R request, P payload) {
    }

    public void onFailure(R request, HttpException e) {
    }
}
