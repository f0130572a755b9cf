/*
 * Holds video playback settings. startMuted defaults to true unless the builder changes it, and
 * NativeAdLoader turns it into the controller's sound flag.
 */
package com.vallania.sdk.ads.nativead;

public class VideoOptions {
    public final boolean startMuted;

    private VideoOptions(Builder builder) {
        startMuted = builder.startMuted;
    }

    public static class Builder {
        private boolean startMuted = true;

        public VideoOptions build() {
            return new VideoOptions(this);
        }

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }
    }
}
