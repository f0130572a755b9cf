/*
 * Describes one request for HttpClient. The code, endpoint and context are fixed; callers set the
 * headers, body or form fields, method, timeout and cache policy before enqueue.
 */
package com.talmevex.adsdk.base.http.request;

import android.content.Context;

import com.talmevex.adsdk.base.common.cache.CachePolicy;
import com.talmevex.adsdk.base.common.utils.StringUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request: a JSON body or form fields, posted by default.
 */
public final class HttpRequest<T> implements ActiveRequest {

    public static final String DEFAULT_METHOD = "POST";

    public final int requestCode;
    public final Endpoint endpoint;
    public final Context context;
    /**
     * Insertion order is kept for sending. Names match by exact case here, unlike HeaderMap, and
     * adding the same name again replaces its value.
     */
    public final Map<String, String> headers = new LinkedHashMap<>();
    public JSONObject body;
    public Map<String, String> formParams;
    public String method = DEFAULT_METHOD;
    /**
     * HttpClient uses this for both the connect timeout and the read timeout.
     */
    public long timeoutMillis = 15000L;
    /**
     * Left null, HttpClient makes no retries.
     */
    public CachePolicy cachePolicy;

    public HttpRequest(int requestCode, Endpoint endpoint, Context context) {
        this.requestCode = requestCode;
        this.endpoint = endpoint;
        this.context = context;
    }

    @Override
    public int getRequestCode() {
        return requestCode;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * The body bytes: the JSON body, else the form fields, else none.
     */
    public byte[] encodeBody() {
        if (body != null) {
            return body.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (formParams != null) {
            // Fields are joined in the map's iteration order, with keys and values passed through
            // StringUtils.urlEncode; {a=1, b=2} gives "a=1&b=2".
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> field : formParams.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(StringUtils.urlEncode(field.getKey())).append('=').append(StringUtils.urlEncode(field.getValue()));
            }
            // An empty map still yields an empty, non-null array, so HttpClient sends a form
            // request with no content.
            return form.toString().getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }
}
