package com.quarilin.ads.core.divkit;

import flags.FeatureFlag;

public final class DivKitFeature {

    /**
     * Always on, so callers never reach a disabled path.
     */
    @FeatureFlag
    public static final boolean isEnabled() {
        return true;
    }
}
