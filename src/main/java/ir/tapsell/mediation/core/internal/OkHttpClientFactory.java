/*
 * Used as a Dagger factory that builds an OkHttpClient. The client's dispatcher runs on the shared
 * io executor, and the interceptors are added in the order NetworkInterceptors supplies them. The
 * context and the user-id storage come from the two providers each time get is called.
 */
package ir.tapsell.mediation.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Iterator;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory {
    public final Provider contextProvider;
    public final Provider configProvider;

    public OkHttpClientFactory(Factory contextProvider, Provider configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context) contextProvider.get();
        // The value from configProvider is cast to UserIdStorage. A provider that gives any other
        // type throws ClassCastException here.
        UserIdStorage userIdStorage = (UserIdStorage) configProvider.get();
        // A Dispatcher backed by the io executor makes asynchronous calls run on the SDK's io
        // threads.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().dispatcher(new Dispatcher(ExecutorsKt.ioExecutor()));
        Iterator iterator = NetworkInterceptors.createInterceptors(context, userIdStorage).iterator();
        while (iterator.hasNext()) {
            // addInterceptor keeps the list's order, so the order that NetworkInterceptors chose
            // still holds inside the client.
            builder.addInterceptor((Interceptor) iterator.next());
        }
        // Each call to get builds a new client, and the result is checked for null, as Dagger does
        // for provided values.
        return (OkHttpClient) Preconditions.checkNotNullFromProvides(builder.build());
    }
}
