/*
 * Base type for a waterfall response, with one subclass per ad type. Each subclass pairs the
 * shared waterfallId with a list of the matching RawAdNetworkAdConfig subtype and a fixed AdType
 * set in its constructor. adType is never taken from the input. The subclasses are marked for
 * Moshi adapters, which build them through the two-argument constructors after checking that both
 * values are present.
 */
package ir.tapsell.mediation.network.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import ir.tapsell.mediation.ad.AdType;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class WaterfallResponse {
    /**
     * Set once by the base constructor and read directly by the adapters' toJson.
     */
    public final String waterfallId;

    /**
     * Lets callers branch on the ad type without testing the subclass.
     */
    public abstract AdType getAdType();

    /**
     * Each subclass narrows the element type through a covariant override.
     */
    public abstract List<? extends RawAdNetworkAdConfig> getWaterfall();

    /**
     * Reached only through the two-argument constructor, since this one is private.
     */
    private WaterfallResponse(@Json(name = "waterfallId") final String waterfallId) {
        this.waterfallId = waterfallId;
    }

    // Used by the subclasses; the int argument is ignored.
    public WaterfallResponse(String s, int marker) {
        this(s);
    }

    /**
     * Interstitial waterfall. The subclasses below repeat this shape and differ only in element
     * type and fixed AdType.
     */
    @JsonClass(generateAdapter = true)
    public static final class Interstitial extends WaterfallResponse {
        public final AdType adType;
        public final List<RawAdNetworkAdConfig.Interstitial> waterfall;

        @Override
        public final AdType getAdType() {
            return this.adType;
        }

        @Override
        public final List<RawAdNetworkAdConfig.Interstitial> getWaterfall() {
            return this.waterfall;
        }

        public Interstitial(@NotNull final String s, @Json(name = "waterfall") @NotNull final List<RawAdNetworkAdConfig.Interstitial> list) {
            // The base constructor runs first, so waterfallId is stored before the null checks
            // below.
            super(s, 0);
            // Null checks: a null id or list throws NullPointerException, and no object is
            // returned.
            s.getClass();
            list.getClass();
            this.waterfall = list;
            // Fixed per subclass and never read from JSON, so it always matches the element type
            // of waterfall.
            this.adType = AdType.INTERSTITIAL;
        }
    }

    /**
     * Pre-roll counterpart, fixed to PRE_ROLL.
     */
    @JsonClass(generateAdapter = true)
    public static final class PreRoll extends WaterfallResponse {
        public final AdType adType;
        public final List<RawAdNetworkAdConfig.PreRoll> waterfall;

        @Override
        public final AdType getAdType() {
            return this.adType;
        }

        @Override
        public final List<RawAdNetworkAdConfig.PreRoll> getWaterfall() {
            return this.waterfall;
        }

        public PreRoll(@NotNull final String s, @Json(name = "waterfall") @NotNull final List<RawAdNetworkAdConfig.PreRoll> list) {
            super(s, 0);
            s.getClass();
            list.getClass();
            this.waterfall = list;
            this.adType = AdType.PRE_ROLL;
        }
    }

    /**
     * Rewarded counterpart; its list elements are the type read by
     * RawAdNetworkAdConfig_RewardedJsonAdapter.
     */
    @JsonClass(generateAdapter = true)
    public static final class Rewarded extends WaterfallResponse {
        public final AdType adType;
        public final List<RawAdNetworkAdConfig.Rewarded> waterfall;

        @Override
        public final AdType getAdType() {
            return this.adType;
        }

        @Override
        public final List<RawAdNetworkAdConfig.Rewarded> getWaterfall() {
            return this.waterfall;
        }

        public Rewarded(@NotNull final String s, @Json(name = "waterfall") @NotNull final List<RawAdNetworkAdConfig.Rewarded> list) {
            super(s, 0);
            s.getClass();
            list.getClass();
            this.waterfall = list;
            this.adType = AdType.REWARDED;
        }
    }

    @JsonClass(generateAdapter = true)
    public static final class Native extends WaterfallResponse {
        public final AdType adType;
        public final List<RawAdNetworkAdConfig.Native> waterfall;

        @Override
        public final AdType getAdType() {
            return this.adType;
        }

        @Override
        public final List<RawAdNetworkAdConfig.Native> getWaterfall() {
            return this.waterfall;
        }

        public Native(@NotNull final String s, @Json(name = "waterfall") @NotNull final List<RawAdNetworkAdConfig.Native> list) {
            super(s, 0);
            s.getClass();
            list.getClass();
            this.waterfall = list;
            this.adType = AdType.NATIVE;
        }
    }

    /**
     * Banner counterpart. The banner adapter calls this constructor directly, since neither
     * property has a default.
     */
    @JsonClass(generateAdapter = true)
    public static final class Banner extends WaterfallResponse {
        public final AdType adType;
        public final List<RawAdNetworkAdConfig.Banner> waterfall;

        @Override
        public final AdType getAdType() {
            return this.adType;
        }

        @Override
        public final List<RawAdNetworkAdConfig.Banner> getWaterfall() {
            return this.waterfall;
        }

        public Banner(@NotNull final String s, @Json(name = "waterfall") @NotNull final List<RawAdNetworkAdConfig.Banner> list) {
            super(s, 0);
            s.getClass();
            list.getClass();
            this.waterfall = list;
            this.adType = AdType.BANNER;
        }
    }

    /**
     * App-open counterpart, fixed to APP_OPEN.
     */
    @JsonClass(generateAdapter = true)
    public static final class AppOpen extends WaterfallResponse {
        public final AdType adType;
        public final List<RawAdNetworkAdConfig.AppOpen> waterfall;

        @Override
        public final AdType getAdType() {
            return this.adType;
        }

        @Override
        public final List<RawAdNetworkAdConfig.AppOpen> getWaterfall() {
            return this.waterfall;
        }

        public AppOpen(@NotNull final String s, @Json(name = "waterfall") @NotNull final List<RawAdNetworkAdConfig.AppOpen> list) {
            super(s, 0);
            s.getClass();
            list.getClass();
            this.waterfall = list;
            this.adType = AdType.APP_OPEN;
        }
    }
}
