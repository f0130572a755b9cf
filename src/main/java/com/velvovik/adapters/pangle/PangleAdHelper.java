/*
 * Static helpers shared by the Pangle adapter classes. They translate Pangle error codes into
 * AdError values and report them to a request, pick the Pangle banner size for a mediation banner
 * request, and copy a user-data string parameter into the Pangle config. The load listeners and
 * the bidding ad call failRequest from their onError callbacks and validateAd after a successful
 * load.
 */
package com.velvovik.adapters.pangle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.velvovik.mediation.core.MediationAdRequest;
import com.velvovik.mediation.core.MediationAdUnitRequest;
import com.velvovik.mediation.core.MediationBannerAdRequest;
import com.cleversolutions.ads.AdError;

public abstract class PangleAdHelper {
    /**
     * Known codes map to shared AdError constants. Codes 40000 through 49999 keep the Pangle
     * message with code 10. Any other code gets code 0 with the number appended, so 123 with
     * message "x" becomes "x Code: 123".
     */
    public static final AdError createAdError(int code, String message) {
        switch (code) {
            case -16:
            case 20001:
                return AdError.NO_FILL;
            case -11:
                return AdError.EXPIRED;
            case -2:
            case 601:
            case 602:
                return AdError.NO_CONNECTION;
            case 10000:
                return AdError.NOT_INITIALIZED;
            default:
                if (code >= 40000 && code < 50000)
                    return new AdError(10, message);
                return new AdError(0, message + " Code: " + code);
        }
    }

    /**
     * A null request is skipped, which lets listeners call this after they have already released
     * their request.
     */
    public static final void failRequest(@Nullable MediationAdUnitRequest request, int code, String message) {
        if (request != null) {
            AdError error = createAdError(code, message);
            request.onFailure(error);
        }
    }

    public static final PAGBannerSize getBannerSize(@NonNull MediationBannerAdRequest request) {
        // Adaptive is checked before inline, so a size that reports both gets the anchored
        // adaptive size at the request width.
        if (request.getAdSize().isAdaptive()) {
            PAGBannerSize pag = PAGBannerSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(request.getContext(), request.getAdSize().getWidth());
            return pag;
        }
        if (request.getAdSize().isInline()) {
            PAGBannerSize pag = PAGBannerSize.getInlineAdaptiveBannerAdSize(request.getAdSize().getWidth(), request.getAdSize().getHeight());
            return pag;
        }
        PAGBannerSize pag;
        // Fixed sizes by id: 1 gives 728x90, 2 gives 300x250, and every other id, including 0,
        // falls back to 320x50.
        switch (request.getAdSizeId()) {
            case 1: {
                pag = PAGBannerSize.BANNER_W_728_H_90;
                break;
            }
            case 2: {
                pag = PAGBannerSize.BANNER_W_300_H_250;
                break;
            }
            default:
                pag = PAGBannerSize.BANNER_W_320_H_50;
        }
        return pag;
    }

    public static final void validateAd(@NonNull MediationAdRequest request, @NonNull PangleAd ad) {
        // Only requires both arguments to be non-null.
    }

    public static final void applyUserData(@NonNull MediationAdRequest request) {
        String pagUserData = request.getStrParameter("pag_config_user_data");

        // With no parameter the config's user data is not touched here, so a value set earlier
        // stays.
        if (pagUserData == null) return;
        PAGConfig.setUserData(pagUserData);
    }
}
