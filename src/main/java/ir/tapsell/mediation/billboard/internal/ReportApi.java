/*
 * Retrofit declarations for the report endpoints. The two suspend methods take a Kotlin
 * Continuation and yield a Response with no body. Callback reports instead return a Call that the
 * caller must execute or enqueue. Both POST endpoints use gzip paths together with the Gzip
 * annotation.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport;
import ir.tapsell.mediation.billboard.ad.event.Event;
import ir.tapsell.mediation.core.network.Gzip;
import ir.tapsell.mediation.core.network.NoStandardHeaders;

import java.util.List;

import kotlin.Unit;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import kotlin.coroutines.Continuation;

public interface ReportApi {
    @NoStandardHeaders
    @GET
    Object fetchUrl(@Url @NotNull String url, @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Nothing is sent until the returned Call is executed or enqueued.
     */
    @Gzip
    @POST("api/v1/callback/report/gzip")
    @NotNull
    Call<ResponseBody> reportCallbacks(@Body @NotNull List<UrlCallbackReport> urls);

    @Gzip
    @POST("api/v1/ad/events/gzip")
    Object sendEvents(@Body @NotNull List<Event> events, @NotNull Continuation<? super Response<Unit>> continuation);
}
