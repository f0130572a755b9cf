package support;

import kotlin.e0_2;

public final class KotlinExceptionThrower {
    public static void fail() {
        // Never returns normally, so callers can treat the call as ending the path.
        throw new e0_2();
    }
}
