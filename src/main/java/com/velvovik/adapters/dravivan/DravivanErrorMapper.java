/*
 * Translates a Dravivan ComponentError into the mediation AdError that load and show callers
 * receive, by switching on its numeric code; codes that share a case share a result.
 */
package com.velvovik.adapters.dravivan;

import androidx.annotation.NonNull;

import com.cleversolutions.ads.AdError;
import com.vallania.sdk.flow.model.ComponentError;

/**
 * Maps Dravivan component error codes to mediation AdError values. Unlisted codes become code 0
 * carrying the SDK message.
 */
public abstract class DravivanErrorMapper {

    @NonNull
    public static final AdError toAdError(@NonNull ComponentError error) {
        // A null error fails fast here rather than inside getErrorCode.
        if (error == null) {
            throw new NullPointerException("error");
        }
        switch (error.getErrorCode()) {
            // Both codes yield code 10 and keep the SDK message, unlike the code 13 case below,
            // which carries no message.
            case 10100:
            case 20107:
                return new AdError(10, error.getMessage());
            case 20105:
                return AdError.NO_FILL;
            case 20108:
            case 30104:
                return AdError.NO_CONNECTION;
            case 20101:
            case 30108:
                return AdError.NOT_INITIALIZED;
            case 30101:
            case 30110:
                return AdError.NOT_READY;
            case 30105:
                return new AdError(13);

            default:
                return new AdError(0, error.getMessage());
        }
    }
}
