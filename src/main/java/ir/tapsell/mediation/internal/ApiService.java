/*
 * Declares the mediation server's calls for Retrofit. The enabled-network config is fetched as a
 * suspending call. Waterfalls and reports return Call objects that the caller executes or
 * enqueues. Every method carries WithAppKey.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.network.WithAppKey;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.network.model.AdNetworksConfigResponse;
import ir.tapsell.mediation.network.model.WaterfallRequest;
import ir.tapsell.mediation.network.model.WaterfallResponse;
import ir.tapsell.mediation.report.Report;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import kotlin.coroutines.Continuation;

/**
 * Retrofit endpoints of the mediation server. Paths are relative to the Retrofit base URL.
 */
public interface ApiService {
    /**
     * A Kotlin suspend function returning Response, written in Java with an explicit Continuation.
     * Retrofit gives the caller the full Response, error codes included, and does not throw for
     * HTTP errors.
     */
    @GET("api/v1/ad-network-app/enabled")
    @WithAppKey
    Object getEnabledAdNetworks(@NotNull Continuation<? super Response<AdNetworksConfigResponse>> continuation);

    /**
     * A single request fetches default waterfalls for several keys at once and returns them as a
     * map from key to waterfall.
     */
    @WithAppKey
    @POST("api/v1/waterfall/default")
    @NotNull
    Call<Map<String, WaterfallResponse>> getDefaultWaterfall(@Body @NotNull WaterfallRequest waterfallRequest);

    /**
     * The request id travels in a header and the zone in the path, which Retrofit URL-encodes.
     */
    @WithAppKey
    @POST("api/v1/waterfall/zone/{zoneId}")
    @NotNull
    Call<WaterfallResponse> getZoneWaterfall(@Header("request-id") @NotNull String requestId, @Path("zoneId") @NotNull String zoneId, @Body @NotNull WaterfallRequest waterfallRequest);

    /**
     * Retrofit leaves out a header whose value is null, so only time is always sent. The other
     * values are optional.
     */
    @WithAppKey
    @POST("api/v1/report")
    @NotNull
    Call<ResponseBody> postReport(@Header("time") @NotNull Time time, @Header("ntp-time") @Nullable Long ntpTime, @Header("google-ntp-time") @Nullable Long googleNtpTime, @Header("timezone") @Nullable String timezone, @Header("auto-timezone") @Nullable Boolean autoTimezone, @Header("auto-time") @Nullable Boolean autoTime, @Body @NotNull List<Report> report);
}
