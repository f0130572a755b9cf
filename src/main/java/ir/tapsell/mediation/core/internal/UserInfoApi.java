/*
 * Declares the Retrofit suspend endpoints for user info and SDK config. Each one returns the full
 * Response, so callers can read the status code and headers as well as the decoded body.
 */
package ir.tapsell.mediation.core.internal;

import ir.tapsell.mediation.core.network.WithAppKey;
import ir.tapsell.mediation.core.network.model.UserIdRequest;
import ir.tapsell.mediation.core.network.model.UserIdResponse;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

public interface UserInfoApi {
    @WithAppKey
    @POST("api/v1/user/info")
    Object fetchUserInfo(@Body @NotNull UserIdRequest userIdRequest,
            @NotNull Continuation<? super Response<UserIdResponse>> continuation);

    @WithAppKey
    @GET("/api/v1/sdk-config")

    Object fetchConfig(@NotNull Continuation<? super Response<Map<String, Object>>> continuation);
}
