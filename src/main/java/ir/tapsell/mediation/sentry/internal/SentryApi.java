/*
 * Retrofit service with one suspending POST. The caller supplies the full target URL and a
 * prebuilt request body, and the response body is discarded as Unit.
 */
package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.core.network.NoStandardHeaders;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SentryApi {

    @NoStandardHeaders
    @POST
    @Nullable
    Object postEnvelope(
            @Url @NotNull String url,
            @Body @NotNull RequestBody body,
            @NotNull Continuation<? super Response<Unit>> continuation
    );
}
