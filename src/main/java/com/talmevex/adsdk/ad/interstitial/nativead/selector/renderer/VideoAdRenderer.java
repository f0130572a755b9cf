/*
 * Plays the ad info's video URL in a VideoView it creates and reports the start to a
 * PlaybackListener. Readiness only needs a video URL. Event 6 is forwarded as a skip, and every
 * other code is ignored.
 */
package com.talmevex.adsdk.ad.interstitial.nativead.selector.renderer;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.talmevex.adsdk.ad.interstitial.nativead.selector.api.AdRenderer;
import com.talmevex.adsdk.ad.interstitial.nativead.selector.api.VideoAdDisplay;
import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.core.AdInfo;
import com.talmevex.adsdk.inner.render.ad.model.RenderSettings;
import com.talmevex.adsdk.inner.view.NativeViewController;

/**
 * Plays an ad's video in a video view.
 */
public final class VideoAdRenderer extends AdRenderer {

    @Nullable
    private final VideoAdDisplay.PlaybackListener listener;

    public VideoAdRenderer(Ad ad, AdInfo adInfo, @Nullable NativeViewController viewController, @Nullable RenderSettings settings,
            @Nullable VideoAdDisplay.PlaybackListener listener) {
        super(ad, adInfo, viewController, settings);
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        // Checks only that a URL is present, not that it can be played; a URL that cannot be
        // played still counts as ready.
        return adInfo.getVideoUrl() != null;
    }

    @Override
    public boolean show(Context context) {
        if (!isReady()) {
            return false;
        }
        VideoView videoView = new VideoView(context);
        videoView.setVideoURI(Uri.parse(adInfo.getVideoUrl()));
        // VideoView starts once the source has been prepared, so onPlaybackStarted below can fire
        // before any frame shows.
        videoView.start();
        adView = videoView;
        if (listener != null) {
            listener.onPlaybackStarted();
        }
        return true;
    }

    @Override
    public void dispatchEvent(int event) {
        // Only code 6 is handled here; clicks and closes are not forwarded by this renderer.
        if (listener != null && event == 6) {
            listener.onPlaybackSkipped();
        }
    }
}
