/*
 * Builds an ImageLoader2 from a supplier and turns any throw into a null result. It logs whether
 * the named loader started or failed to initialize. The constructor null-checks both arguments but
 * stores only the context.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;

import ir.tapsell.mediation.core.LogTag;
import ir.tapsell.mediation.core.internal.log.Tlog;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

public final class ImageLoaderFactory {

    public final Context context;

    public ImageLoaderFactory(Context context, OkHttpClient httpClient) {
        Objects.requireNonNull(context, "");
        Objects.requireNonNull(httpClient, "");

        this.context = context;
    }

    public static ImageLoader2 create(String loggingName, Function0<? extends ImageLoader2> function0) {
        Object obj;
        boolean failed = false;

        // Catching Throwable means errors such as a missing class also count as failure, not only
        // exceptions.
        try {
            obj = function0.invoke();
        } catch (Throwable e) {
            obj = null;
            failed = true;
        }

        if (!failed) {
            Tlog.INSTANCE.debug_2v_yJYw(LogTag.INSTANCE.getT_UTILS_cs9civ0(), "Start using " + loggingName + " for image loader");
        }

        if (failed) {
            Tlog.INSTANCE.debug_2v_yJYw(LogTag.INSTANCE.getT_UTILS_cs9civ0(), "Failed to initialize " + loggingName + " image loader");
        }

        // The result is null whenever the supplier threw, so callers must handle null.
        return (ImageLoader2) obj;
    }
}
