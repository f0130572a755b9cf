/*
 * Reports the DivKit feature as enabled: isEnabled always returns true.
 */
package com.quarilin.ads.core.divkit;

import kotlin.jvm.JvmStatic;

public final class DivKitFeature {

    @JvmStatic
    public static final boolean isEnabled() {
        return true;
    }
}
