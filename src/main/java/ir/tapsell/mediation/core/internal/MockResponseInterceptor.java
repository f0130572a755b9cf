/*
 * Used as an OkHttp interceptor that can swap a real response for one built from an app asset.
 * First it looks for a MockResponse annotation, either on the Retrofit method found through the
 * request's Invocation tag or as a request tag. If the annotation names a non-blank asset, the
 * interceptor reads that file as UTF-8 and returns it as a JSON response with the annotation's
 * status code.
 */
package ir.tapsell.mediation.core.internal;

import android.content.Context;

import kotlin.io.TextStreamsKt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Invocation;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Replaces the response with the content of an asset file when the request
 * carries a {@link MockResponse} annotation.
 */
public final class MockResponseInterceptor implements Interceptor {
    public final Context context;

    public MockResponseInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The real call always goes out first, even when its response is about to be replaced. If
        // it fails, the IOException comes out before any mock is applied.
        Response response = chain.proceed(request);
        if (RequestTagUtil.hasTag(request, MockResponse.class)) {

            Invocation invocation = request.tag(Invocation.class);
            Method method;
            Annotation annotation;
            // The annotation on the Retrofit service method comes first. A MockResponse placed
            // directly in the request tags is used only when no method annotation is found.
            if (invocation == null || (method = invocation.method()) == null
                    || (annotation = method.getAnnotation(MockResponse.class)) == null) {
                annotation = request.tag(MockResponse.class);
            }
            MockResponse mockResponse = (MockResponse) annotation;
            String assetsName;
            if (mockResponse != null) {
                assetsName = mockResponse.assetsName();
            } else {
                assetsName = null;
            }
            // When the annotation is missing, or its asset name is missing or blank, the real
            // response is returned unchanged.
            if (assetsName != null && !StringsKt.isBlank(assetsName)) {
                // If the named asset does not exist, AssetManager.open throws IOException and the
                // call fails.
                InputStream stream = context.getAssets().open(mockResponse.assetsName());
                Charset charset = Charsets.UTF_8;
                InputStreamReader reader = new InputStreamReader(stream, charset);
                String rawResponse = TextStreamsKt.readText(new BufferedReader(reader, 8192));
                // For example, assetsName "config.json" with code 200 yields a 200 response with
                // message "MOCK" and the file's text as its application/json body.
                response = new Response.Builder()
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .code(mockResponse.code())
                        .message("MOCK")
                        .addHeader("Content-Type", "application/json")
                        .body(ResponseBody.Companion.create(rawResponse, MediaType.Companion.get("application/json")))
                        .build();
            }
        }
        return response;
    }
}
