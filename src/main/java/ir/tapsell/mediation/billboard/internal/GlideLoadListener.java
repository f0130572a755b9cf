/*
 * Glide request callback that forwards load failures to an ImageDownloadFailureHandler. On success
 * it clears the placeholder from the image view held by the ImageViewResetAction. Both callbacks
 * return false, so Glide still does its normal target handling afterwards, such as setting the
 * loaded resource or the error drawable.
 */
package ir.tapsell.mediation.billboard.internal;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public final class GlideLoadListener implements RequestListener {

    public final ImageDownloadFailureHandler failureHandler;

    public final ImageViewResetAction imageRequest;

    public GlideLoadListener(ImageDownloadFailureHandler failureHandler, ImageViewResetAction imageRequest) {
        this.failureHandler = failureHandler;
        this.imageRequest = imageRequest;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        Objects.requireNonNull(target, "");

        // Glide may pass a null exception, so a generic one is substituted. The handler therefore
        // always receives a non-null exception.
        Exception exception = ((e == null) ? (new Exception("failed without information")) : e);

        this.failureHandler.invoke(exception);

        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Objects.requireNonNull(resource, "");
        Objects.requireNonNull(model, "");
        Objects.requireNonNull(dataSource, "");

        {
            // The placeholder is cleared here, before Glide sets the resource on the target,
            // because this callback returns false.
            ImageViewResetAction tmp = this.imageRequest;

            PlaceholderUtils.INSTANCE.clearPlaceholder(tmp.imageView);
        }

        return false;
    }
}
