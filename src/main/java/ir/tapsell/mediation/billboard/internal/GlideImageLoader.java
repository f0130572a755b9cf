/*
 * Loads an image URL into an ImageView through Glide and attaches a GlideLoadListener, which
 * reports failures to the given handler and clears the placeholder on success. The constructor
 * probes for the Glide class, so building this loader throws when Glide is absent.
 * ImageLoaderFactory.create catches such a throw and returns null.
 */
package ir.tapsell.mediation.billboard.internal;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class GlideImageLoader implements ImageLoader2 {

    public GlideImageLoader() {
        // Fails when Glide is not available on the classpath
        try {
            // Class.forName throws ClassNotFoundException when the Glide library is not on the
            // classpath.
            Class.forName("com.bumptech.glide.Glide");
        } catch (ClassNotFoundException e) {
            // rethrowUnchecked throws the checked exception unchanged, so the constructor needs no
            // throws clause.
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public void cancel(@NotNull String imageUrl) {
        Objects.requireNonNull(imageUrl, "");
    }

    @Override
    public void load(
            @NotNull ImageView imageView,
            @NotNull String imageUrl,
            @NotNull ImageViewResetAction imageRequest,
            @NotNull ImageDownloadFailureHandler failureHandler) {

        Objects.requireNonNull(imageView, "");
        Objects.requireNonNull(imageUrl, "");

        {
            RequestManager with = Glide.with(imageView);

            {
                RequestBuilder load = with.load(imageUrl);

                {
                    RequestBuilder listener = load.listener(
                            new GlideLoadListener(failureHandler, imageRequest)
                    );

                    // into starts the request, and the listener's callbacks run when it finishes.
                    listener.into(imageView);
                }
            }
        }
    }

    /**
     * The cast to T is unchecked because of generic erasure, which lets a checked exception escape
     * undeclared. The RuntimeException return type exists only so callers can write throw in front
     * of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
