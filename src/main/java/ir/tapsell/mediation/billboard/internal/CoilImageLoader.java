/*
 * Image loader backed by a Coil ImageLoader that registers ImageDecoderDecoder, so images are
 * decoded through Android's ImageDecoder. load builds a request that writes the given data
 * straight into the view. An ErrorCallbackHandler, built from the reset action and the failure
 * handler, is attached to the request's job.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.widget.ImageView;

import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.decode.ImageDecoderDecoder;
import coil.request.ImageRequest;

public final class CoilImageLoader implements ImageLoader2 {
    public final ImageLoader imageLoader;

    @Override
    public final void load(ImageView view, String data, ImageViewResetAction optionsDsl, ImageDownloadFailureHandler onErrorDsl) {
        ImageRequest request = new ImageRequest.Builder(view.getContext()).data(data).target(view).build();
        // invokeOnCompletion fires whether the job succeeds, fails or is cancelled, so the handler
        // sees every outcome.
        this.imageLoader.enqueue(request).getJob().invokeOnCompletion(new ErrorCallbackHandler(optionsDsl, onErrorDsl));
    }

    @Override
    public final void cancel(String data) {
        // requests are not tracked here, so there is nothing to cancel
    }

    public CoilImageLoader(Context context) {
        ImageLoader.Builder builder = new ImageLoader.Builder(context);
        ComponentRegistry.Builder registryBuilder = new ComponentRegistry.Builder();
        registryBuilder.add(new ImageDecoderDecoder.Factory());
        this.imageLoader = builder.components(registryBuilder.build()).build();
    }
}
