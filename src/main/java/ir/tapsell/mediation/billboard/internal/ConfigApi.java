/*
 * Declares three HTTP endpoints for Retrofit. The two POST ad loads return Call objects, which the
 * caller must execute or enqueue. The GET fetches an app's config as a map and is a suspending
 * call.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.network.model.AdRequestModel;
import ir.tapsell.mediation.billboard.network.model.AdResponseModel;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

/**
 * Retrofit interface for the config fetch and the two ad-load service calls.
 */
public interface ConfigApi {
  @POST("api/v1/ad/load/single/gzip")
  @NotNull
  Call<AdResponseModel> loadSingle(@Body @NotNull AdRequestModel request);

  /**
   * count goes in the query string, for example ?count=3. The body is the same request model as a
   * single load, and a list of responses comes back.
   */
  @POST("api/v1/ad/load/multiple")
  @NotNull
  Call<List<AdResponseModel>> loadMultiple(@Query("count") int count, @Body @NotNull AdRequestModel adRequestModel);

  /**
   * This is a Kotlin suspend function seen from Java. The trailing Continuation receives the
   * Response, and the return is that value or a suspension marker, hence Object.
   */
  @GET(value = "api/v1/configs/{appId}")
  Object fetchConfig(@Path("appId") @NotNull String appId, @NotNull Continuation<? super Response<Map<String, Object>>> continuation);
}
