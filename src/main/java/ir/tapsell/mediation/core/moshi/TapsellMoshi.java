/*
 * Holds a Moshi instance set up with double, Time and date adapters, and uses it to build adapters
 * and to convert values to and from JSON. The instance is mutable: enhance and setMoshi replace it
 * in place, so adapters obtained earlier stay bound to the old setup. extend builds a separate
 * wrapper and leaves this one unchanged. fromJson and toJson use the Class-based adapter and turn
 * a null result into a TapsellException.
 */
package ir.tapsell.mediation.core.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import ir.tapsell.mediation.core.internal.DoubleAdapterFactory;
import ir.tapsell.mediation.core.internal.TapsellException;
import ir.tapsell.mediation.core.utils.common.TimeAdapterFactory;
import javax.inject.Inject;

import java.io.IOException;
import java.lang.reflect.Type;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class TapsellMoshi {
    @NotNull
    private Moshi moshi;

    @Inject
    public TapsellMoshi() {
        // Factories added through the builder take precedence over Moshi's built-in adapters, so
        // these three override the default handling of their types.
        this(new Moshi.Builder()
                .add(new DoubleAdapterFactory())
                .add(TimeAdapterFactory.INSTANCE)
                .add(new DateAdapter()).build()
        );
    }

    public TapsellMoshi(@NotNull Moshi moshi) {
        this.moshi = moshi;
    }

    @NotNull
    public final <T> JsonAdapter<T> adapter(@NotNull Type type) {
        JsonAdapter<T> adapter = moshi.adapter(type);
        return adapter;
    }

    @NotNull
    public final <T> JsonAdapter<T> adapter(@NotNull Class<T> type) {
        JsonAdapter<T> adapter = moshi.adapter(type);
        return adapter;
    }

    public final void enhance(@NotNull Function1<? super Moshi.Builder, Unit> configure) {
        // newBuilder starts from the current adapters, so configure adds to the existing setup
        // rather than starting from an empty one.
        Moshi.Builder builder = moshi.newBuilder();
        configure.invoke(builder);
        moshi = builder.build();
    }

    @NotNull
    public final TapsellMoshi extend(@NotNull Function1<? super Moshi.Builder, Unit> configure) {
        Moshi.Builder builder = moshi.newBuilder();
        configure.invoke(builder);
        return new TapsellMoshi(builder.build());
    }

    public final <T> T fromJson(@NotNull Class<T> type, @NotNull String json) throws TapsellException, IOException {
        Object result = adapter(type).fromJson(json);
        // A JSON literal null makes the adapter return null, which is rejected here, so callers
        // never receive null.
        if (result == null) {
            throw new TapsellException("Unable to deserialize " + type.getSimpleName() + " value.");
        }

        return (T) result;
    }

    @NotNull
    public final Moshi getMoshi() {
        return this.moshi;
    }

    public final void setMoshi(@NotNull Moshi moshi) {
        this.moshi = moshi;
    }

    @NotNull
    public final <T> String toJson(@NotNull Class<T> type, T value) {
        String json = adapter(type).toJson(value);
        if (json == null) {
            // sneakyThrow raises the TapsellException without a throws clause and never returns
            // normally, so the throw keyword only lets this branch end without a return value.
            throw sneakyThrow(new TapsellException("Unable to serialize " + type.getSimpleName() + " value."));
        } else {
            return json;
        }
    }

    // Throws a checked exception without declaring it, as the Kotlin original does.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
