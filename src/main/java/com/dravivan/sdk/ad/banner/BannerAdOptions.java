/*
 * Immutable options built through a Builder whose constructor takes the unit id, so every options
 * object has one; build copies the current builder values.
 */
package com.dravivan.sdk.ad.banner;

/**
 * A banner's unit and whether the user may close it (a close button on the ad).
 */
public class BannerAdOptions {
    public final String unitId;
    public final boolean canCloseAd;

    private BannerAdOptions(Builder builder) {
        unitId = builder.unitId;
        canCloseAd = builder.canCloseAd;
    }

    public static class Builder {
        private final String unitId;
        /**
         * True by default, so a banner shows a close button unless setCanCloseAd(false) is called.
         */
        private boolean canCloseAd = true;

        public Builder(String unitId) {
            this.unitId = unitId;
        }

        public Builder setCanCloseAd(boolean canCloseAd) {
            this.canCloseAd = canCloseAd;
            return this;
        }

        public BannerAdOptions build() {
            return new BannerAdOptions(this);
        }
    }
}
