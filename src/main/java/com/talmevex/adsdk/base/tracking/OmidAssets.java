/*
 * Reads the bundled OM SDK script from the app's assets as text.
 */
package com.talmevex.adsdk.base.tracking;

import android.content.Context;

import com.talmevex.adsdk.base.common.utils.IoUtils;

/**
 * The Open Measurement script that ships in the app's assets.
 */
public final class OmidAssets {

    public static final String OMSDK_SCRIPT = "omsdk-v1.js";

    public static String readOmSdkScript(Context context) {
        try {
            // Any failure, including a missing asset, gives "", which AdVerifier.loadScript treats
            // as no script.
            return IoUtils.readStreamToString(context.getAssets().open(OMSDK_SCRIPT));
        } catch (Exception e) {
            return "";
        }
    }
}
