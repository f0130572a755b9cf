/*
 * Holds the settings a NativeAdLoader reads when it is built and when it loads: an extras map
 * passed to the controller, an AdChoices placement code and VideoOptions. The fields are final,
 * but extras keeps the caller's map reference, so later changes to that map, including the clear
 * done by NativeAdLoader.destroy, show through here.
 */
package com.vallania.sdk.ads.nativead;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class NativeAdOptions {
    /**
     * The placement codes number the corners clockwise from the top left: 0 is top-left, 1
     * top-right, 2 bottom-right and 3 bottom-left.
     */
    public static final int ADCHOICES_BOTTOM_LEFT = 3;
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdChoicesPlacement {
    }

    public final Map<String, Object> extras;
    public final int adChoicesPlacement;
    public final VideoOptions videoOptions;

    private NativeAdOptions(Builder builder) {
        extras = builder.extras;
        adChoicesPlacement = builder.adChoicesPlacement;
        videoOptions = builder.videoOptions;
    }

    public static class Builder {
        private VideoOptions videoOptions;
        private Map<String, Object> extras;
        private int adChoicesPlacement;

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }

        /**
         * Takes a raw Map and stores it as given. Null is allowed, and the loader then passes null
         * extras to the controller.
         */
        public Builder setExtras(Map customExtras) {
            this.extras = customExtras;
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }
    }
}
