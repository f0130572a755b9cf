/*
 * Adds standard headers to each request passing through this OkHttp interceptor, then sends the
 * rebuilt request on down the chain. It reads a NoStandardHeaders annotation from the Retrofit
 * method behind the request, or from a request tag if the method has none. That annotation's
 * only() list picks which of the SDK version, platform and user-id headers are added; with no
 * annotation all three are eligible. The user id is read from UserIdStorage on every call. The
 * app-key header is decided separately, from the WithAppKey tag.
 */
package ir.tapsell.mediation.core.network;

import ir.tapsell.mediation.core.internal.PlatformKt;
import ir.tapsell.mediation.core.internal.RequestTagUtil;
import ir.tapsell.mediation.core.internal.TapsellInternals;

import ir.tapsell.mediation.core.internal.UserIdStorage;

import java.io.IOException;
import java.util.Set;

import kotlin.collections.ArraysKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import retrofit2.Invocation;

/**
 * the interceptor that will add headers to the request with respect to the annotations to the method invoked.
 */
public final class HeaderInterceptor implements Interceptor {
    public final UserIdStorage userIdStorage;

    public HeaderInterceptor(UserIdStorage userIdStorage) {
        this.userIdStorage = userIdStorage;
    }

    @Override
    @NotNull
    public final Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Retrofit tags the requests it builds with an Invocation holding the called interface
        // method; other requests have no such tag.
        Invocation invocation = originalRequest.tag(Invocation.class);

        NoStandardHeaders invocated = null;
        if (invocation != null && invocation.method() != null) {
            invocated = invocation.method().getAnnotation(NoStandardHeaders.class);
        }
        // fall back to the request tag when the invoked method carries no annotation
        if (invocated == null) {
            invocated = (NoStandardHeaders) (originalRequest.tag(NoStandardHeaders.class));
        }

        Request.Builder updatedBuilder = originalRequest.newBuilder();
        Set<NoStandardHeaders.Info> standardHeaders;
        // An annotation left with the empty default only() yields an empty set, so no standard
        // header is added; only = {Platform} adds just the platform header.
        if (invocated != null && invocated.only() != null) {
            standardHeaders = ArraysKt.toSet(invocated.only());
        } else {
            standardHeaders = DefaultHeaders.allInfos;
        }

        if (standardHeaders.contains(NoStandardHeaders.Info.SdkVersion)) {
            updatedBuilder.addHeader("sdk-version-name", "1.4.0-alpha03");
        }
        if (standardHeaders.contains(NoStandardHeaders.Info.Platform)) {
            updatedBuilder.addHeader("platform", PlatformKt.platform().name());
        }
        String userId = userIdStorage.getUserId();

        // An empty stored id is treated as no id, so no user-id header is sent.
        if (userId.length() <= 0) {
            userId = null;
        }
        if (standardHeaders.contains(NoStandardHeaders.Info.UserId) && userId != null) {
            updatedBuilder.addHeader("user-id", userId);
        }

        // Calls marked WithAppKey carry the app's mediation key once the manifest has given it.
        String appKey = TapsellInternals.INSTANCE.appKeyValue();
        if (appKey != null && RequestTagUtil.hasTag(originalRequest, WithAppKey.class)) {
            updatedBuilder.addHeader("app-key", appKey);
        }

        return chain.proceed(updatedBuilder.build());
    }

}
