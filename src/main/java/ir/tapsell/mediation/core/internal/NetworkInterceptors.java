/*
 * Builds the ordered list of OkHttp interceptors and provides the interceptor that sets the
 * User-Agent header. In development builds, logging, capture and mock interceptors come first.
 * Gzip, error, header and User-Agent interceptors are then added in every build.
 */
package ir.tapsell.mediation.core.internal;

import android.content.Context;

import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.chuckerteam.chucker.api.RetentionManager;

import ir.tapsell.mediation.core.network.HeaderInterceptor;

import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.text.StringsKt;

public abstract class NetworkInterceptors {
    /**
     * OkHttp runs application interceptors in the order they are added, and the first one is the
     * outermost. So the logger and the capture tool see requests before later interceptors add
     * headers, and they see responses after the mock interceptor has replaced them.
     */
    public static List createInterceptors(Context context, UserIdStorage userIdStorage) {
        List interceptors = CollectionsKt.createListBuilder();
        if (EnvironmentKt.development()) {
            // Level.BODY logs the full request and response bodies. It is only added when
            // development() is true.
            interceptors.add(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
            interceptors.add(new ChuckerInterceptor.Builder(context)
                    .collector(new ChuckerCollector(context, true, RetentionManager.Period.ONE_HOUR))
                    .alwaysReadResponseBody(true)
                    .build());
            interceptors.add(new MockResponseInterceptor(context));
        }
        interceptors.add(new GzipInterceptor());
        interceptors.add(new ErrorInterceptor());
        interceptors.add(new HeaderInterceptor(userIdStorage));

        // This interceptor is added last, so it runs innermost and sets the User-Agent header
        // right before the request reaches the network.
        interceptors.add((Interceptor) NetworkInterceptors::applyUserAgent);
        return CollectionsKt.build(interceptors);
    }

    /**
     * Sets the User-Agent header from the http.agent system property after stripping non-ASCII
     * characters. When the property is null, or is blank after stripping, the header is set to
     * "Android-Agent" instead. For example, a property made only of non-ASCII characters becomes
     * "" and is replaced.
     */
    public static final Response applyUserAgent(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String property = System.getProperty("http.agent");
        String userAgent;
        if (property != null) {
            // Header values may only contain ASCII characters
            userAgent = property.replaceAll("[^\\x00-\\x7F]", "");
        } else {
            userAgent = null;
        }
        if (userAgent == null) {
            userAgent = "";
        }
        // header() replaces any User-Agent value already set on the request instead of adding a
        // second one.
        return chain.proceed(builder.header("User-Agent", StringsKt.isBlank(userAgent) ? "Android-Agent" : userAgent).build());
    }
}
