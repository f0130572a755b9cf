package ir.tapsell.mediation.core.utils.common;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public final class TimeKt {
    @NotNull
    public static final Time days(long amount) {
        return new Time(amount, TimeUnit.DAYS);
    }

    @NotNull
    public static final Time hours(long amount) {
        return new Time(amount, TimeUnit.HOURS);
    }

    @NotNull
    public static final Time millis(long amount) {
        return new Time(amount, TimeUnit.MILLISECONDS);
    }

    @NotNull
    public static final Time minutes(long amount) {
        return new Time(amount, TimeUnit.MINUTES);
    }

    /**
     * Wall-clock time, so it can jump if the device clock is changed.
     */
    public static final long nowMillis() {
        return System.currentTimeMillis();
    }

    @NotNull
    public static final Time now() {
        return new Time(nowMillis(), TimeUnit.MILLISECONDS);
    }

    @NotNull
    public static final Time seconds(long amount) {
        return new Time(amount, TimeUnit.SECONDS);
    }

    /**
     * Delay is base raised to retryNumber, in seconds: base 2, retry 3 gives 8 seconds, and retry
     * 0 gives 1 second.
     */
    @NotNull
    public static final Time secondsExponentialBackoff(int base, int retryNumber) {
        // Math.pow returns a double; casting it to long caps very large results at Long.MAX_VALUE.
        return new Time((long) Math.pow(base, retryNumber), TimeUnit.SECONDS);
    }
}
