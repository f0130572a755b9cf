/*
 * OkHttp interceptor that gzips outgoing request bodies when the request carries a Gzip tag,
 * adding a Content-Encoding: gzip header and wrapping the body in GzipRequestBody.
 */
package ir.tapsell.mediation.core.internal;

import ir.tapsell.mediation.core.network.Gzip;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class GzipInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody originalBody = request.body();
        // Both conditions are required: a tagged request with no body, such as a GET, is sent
        // unchanged.
        if (RequestTagUtil.hasTag(request, Gzip.class) && originalBody != null) {
            // The original method is passed again so that swapping in the compressed body keeps
            // the HTTP verb.
            return chain.proceed(request.newBuilder().header("Content-Encoding", "gzip").method(request.method(), new GzipRequestBody(originalBody)).build());
        }
        return chain.proceed(request);
    }
}
