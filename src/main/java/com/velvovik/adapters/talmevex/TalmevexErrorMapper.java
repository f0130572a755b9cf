/*
 * Converts SDK error codes to mediation AdError values. A fixed group of codes all become code 10
 * and keep the SDK message, 703 becomes code 2, and 800 and 708 return the shared NOT_READY and
 * NO_FILL constants. Any other code keeps only the message.
 */
package com.velvovik.adapters.talmevex;

import com.cleversolutions.ads.AdError;

public abstract class TalmevexErrorMapper {

    public static final AdError toAdError(com.talmevex.adsdk.api.AdError e) {
        switch (e.getCode()) {
            case 100:
            case 101:
            case 102:
            case 104:
            case 105:
            case 700:
            case 704:
            case 705:
            case 709:
                return new AdError(10, e.getMessage());

            case 703:
                return new AdError(2, e.getMessage());

            case 800:
                return AdError.NOT_READY;

            case 708:
                return AdError.NO_FILL;

            default:
                return new AdError(e.getMessage());
        }
    }
}
