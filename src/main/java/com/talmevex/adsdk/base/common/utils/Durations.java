/*
 * Time helpers: the unit for advertising-id cache expiry and the current wall-clock time.
 */
package com.talmevex.adsdk.base.common.utils;

import java.util.concurrent.TimeUnit;

public final class Durations {
    /**
     * A cached advertising id is kept for one of these.
     */
    public static final TimeUnit EXPIRY_UNIT = TimeUnit.DAYS;

    /**
     * Wall-clock time, the clock the config's update time is stamped with.
     */
    public static long now() {
        // Unlike elapsedRealtime, this clock jumps if the device time is changed.
        return System.currentTimeMillis();
    }
}
