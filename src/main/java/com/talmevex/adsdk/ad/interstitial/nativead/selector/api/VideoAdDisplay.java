/*
 * Extends AdDisplay with a listener for a video's playback, whose callbacks cover its start, end,
 * error and skip.
 */
package com.talmevex.adsdk.ad.interstitial.nativead.selector.api;

/**
 * A rendered ad that plays a video.
 */
public interface VideoAdDisplay extends AdDisplay {

    /**
     * Hears the video's playback.
     */
    interface PlaybackListener {
        void onPlaybackStarted();

        void onPlaybackEnded();

        void onPlaybackError();

        void onPlaybackSkipped();
    }
}
