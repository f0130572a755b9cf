/*
 * Lets only IOException leave the chain: runtime errors from later interceptors or from the call
 * itself are wrapped, with the original kept as the cause.
 */
package ir.tapsell.mediation.core.internal;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Maps any failure inside the chain to an IOException, so an asynchronous call reports it to its
 * callback instead of crashing the dispatcher thread.
 */
public final class ErrorInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
