/*
 * Runs each enqueued request on a cached thread pool: onStart, then one attempt plus as many
 * retries as the cache policy allows, each opening a fresh HttpURLConnection. A successful attempt
 * hands the live response stream to callback.createPayload and then to onResponse. Only the last
 * failure reaches onFailure. execute turns every transport, status and runtime error into an
 * HttpException, so the retry loop has one type to catch.
 */
package com.talmevex.adsdk.base.http;

import com.talmevex.adsdk.base.common.utils.HeaderMap;
import com.talmevex.adsdk.base.http.request.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests on its own threads: the JSON body (or form fields) to the endpoint's URL, then
 * the callback. A 2xx status is a response; anything else fails with 900, a timeout with 901.
 * A failure is sent again as often as the request's cache policy allows.
 */
public final class HttpClient {

    public static final HttpClient INSTANCE = new HttpClient();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    @SuppressWarnings("unchecked")
    public void enqueue(final HttpRequest<?> request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
                // A null policy means no retries. With retries 1 a request is tried at most twice,
                // with no pause between attempts, and only the second failure is reported.
                int retries = request.cachePolicy == null ? 0 : request.cachePolicy.retries;
                for (int attempt = 0; ; attempt++) {
                    try {
                        HttpResponse response = execute(request, attempt);
                        // createPayload reads the stream on this worker thread, so the payload is
                        // fully built before onResponse runs.
                        callback.onResponse(request, callback.createPayload(response));
                        return;
                    } catch (HttpException e) {
                        if (attempt >= retries) {
                            callback.onFailure(request, e);
                            return;
                        }
                    }
                }
            }
        });
    }

    private HttpResponse execute(HttpRequest<?> request, int attempt) throws HttpException {
        String url = request.endpoint.getUrl();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(request.method);
            // The same value bounds both connecting and each read, so a slow response can take
            // longer in total. The long is cast to int for the connection API.
            connection.setConnectTimeout((int) request.timeoutMillis);
            connection.setReadTimeout((int) request.timeoutMillis);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.encodeBody();
            if (body != null) {
                connection.setDoOutput(true);
                // The content type follows encodeBody's order: a JSON body wins over form fields
                // when both are set.
                connection.setRequestProperty("Content-Type", request.body != null
                        ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                // The failed connection is released before throwing, since no body stream is
                // handed on.
                connection.disconnect();
                throw new HttpException(HttpException.REQUEST_ERROR, "http status " + status + " " + url);
            }
            HeaderMap<List<String>> headers = new HeaderMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection reports the status line under a null key, which the
                // case-insensitive map cannot compare, so that entry is skipped.
                if (header.getKey() != null) {
                    headers.put(header.getKey(), header.getValue());
                }
            }
            InputStream in = connection.getInputStream();
            // The stream stays open until the payload reads it, so the connection outlives this
            // method.
            return new HttpResponse(status, attempt, in, headers, in);
        } catch (SocketTimeoutException e) {
            throw new HttpException(HttpException.TIMEOUT, "timeout " + url);
        } catch (IOException | RuntimeException e) {
            throw new HttpException(HttpException.REQUEST_ERROR, e + " " + url);
        }
    }
}
