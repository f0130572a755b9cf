package com.talmevex.adsdk.base.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.base.common.utils.HeaderMap;
import com.talmevex.adsdk.base.common.utils.StringUtils;

import java.io.Closeable;
import java.io.InputStream;
import java.util.List;

/**
 * A generic HTTP response abstraction.
 * <p>
 * Holds a status code, headers and a streamed body, and provides utility methods
 * for handling headers and content length.
 */
public final class HttpResponse implements Payload<InputStream> {
    /**
     * Stored as given; no range check is made on the status code.
     */
    private final int statusCode;
    
    public final int attempt;
    
    /** The response body stream. */
    public final InputStream body;
    
    /** All returned HTTP headers mapped by name. */
    @NonNull
    public final HeaderMap<List<String>> headers;
    
    /** Closeable handle of the underlying resource. */
    private final Closeable source;

    /**
     * Constructs a new HttpResponse instance.
     *
     * @param statusCode   status code
     * @param attempt      attempt number
     * @param body         response body stream
     * @param headers      response headers container
     * @param source       closeable underlying resource
     */
    public HttpResponse(int statusCode,
                        int attempt,
                        @Nullable InputStream body,
                        @NonNull HeaderMap<List<String>> headers,
                        @Nullable Closeable source) {
        this.statusCode = statusCode;
        this.attempt = attempt;
        this.body = body;
        this.headers = headers;
        // Body and source may both be null, and nothing in this class closes source.
        this.source = source;
    }

    /**
     * Returns the first non-empty value of a header by name.
     *
     * @param name The header key.
     * @return The header value, or an empty string if not present.
     */
    @Nullable
    public final String getHeader(String name) {
        //为空返回空字符串
        if (TextUtils.isEmpty(name)) return "";
        //获取头信息
        List<String> values = this.headers.get(name);
        //判断是否为空
        if (values == null || values.isEmpty()) return "";
        //遍历头信息并返回
        for (String value : values) if (!TextUtils.isEmpty(value)) return value;
        // Reached when every value is null or empty, so this method never returns null and callers
        // always get "".
        return "";
    }

    /**
     * Returns the Content-Length of the response body if available; otherwise -1.
     */
    public final long getContentLength() {
        // 获取当前资源大小
        String length = getHeader("Content-Length");
        //如果为null或者为空返回-1
        if (!StringUtils.isNotEmpty(length)) {
            // A missing or empty header gives -1, the same value as an unparseable one, so callers
            // cannot tell the two apart.
            return -1;
        } else {
            //如果不为空就将转换为long值返回(需要进行异常处理)
            try {
                // "1024" yields 1024 and "-5" is returned as -5; text like "abc" or a number
                // beyond long range throws and falls back to -1.
                return Long.parseLong(length);
            } catch (NumberFormatException e) {
                // 当从 Content-Length 解析大小时，必须处理 NumberFormatException
                return -1;
            }
        }
    }
}
