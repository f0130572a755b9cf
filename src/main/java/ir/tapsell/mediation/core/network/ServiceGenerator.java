/*
 * Creates Retrofit service implementations that all share the one OkHttpClient given at
 * construction, so each service gets that client's interceptors and settings.
 */
package ir.tapsell.mediation.core.network;

import ir.tapsell.mediation.core.internal.ExecutorsKt;
import ir.tapsell.mediation.core.moshi.TapsellMoshi;
import javax.inject.Inject;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * the Service generator used to create retrofit services
 */
public final class ServiceGenerator {

    @NotNull
    private final OkHttpClient okHttpClient;

    /**
     * constructs the object
     */
    @Inject
    public ServiceGenerator(@NotNull final OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /**
     * creates the service requested by the parameters
     */
    public <T> T createService(@NotNull String baseUrl, @NotNull Class<T> serviceClass, @NotNull TapsellMoshi tapsellMoshi) {
        // A new Retrofit is built on every call, converting bodies with the given TapsellMoshi's
        // Moshi and delivering callbacks on cpuExecutor; Retrofit requires the baseUrl path to end
        // in '/'.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(tapsellMoshi.getMoshi()))
                .callbackExecutor(ExecutorsKt.cpuExecutor())
                .client(okHttpClient)
                .build();

        return retrofit.create(serviceClass);
    }
}
