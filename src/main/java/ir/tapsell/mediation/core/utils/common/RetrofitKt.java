package ir.tapsell.mediation.core.utils.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * a function to ease enqueue requests for retrofit calls
 *
 * @param onResponse function to get retrofit call response
 * @param onFailure  function to get failures of retrofit request
 * @param <T>        object type to be returned for retrofit request
 */
public final class RetrofitKt {
    public static final <T> void callBy(@NotNull Call<T> receiver, @NotNull final Function1<? super T, Unit> onResponse, @NotNull final Function1<? super Throwable, Unit> onFailure) {
        receiver.enqueue(new Callback<T>() {
            @Override
            public void onFailure(@NotNull Call<T> call, @NotNull Throwable t) {
                onFailure.invoke(t);
            }

            @Override
            public void onResponse(@NotNull Call<T> call, @NotNull Response<T> response) {
                // A successful response with a null body calls neither callback, so callers
                // waiting on one of them get no signal.
                if (response.isSuccessful()) {
                    T body = response.body();
                    if (body != null) {
                        onResponse.invoke(body);
                    }
                    return;
                }
                // Non-2xx responses are turned into NetworkFailureResponseException, carrying the
                // HTTP code and status message, so onFailure handles transport and HTTP errors
                // alike.
                onFailure.invoke(new NetworkFailureResponseException(response.code(), response.message()));
            }
        });
    }
}
