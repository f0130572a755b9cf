/*
 * Throws Kotlin's KotlinNothingValueException, so the caller's path ends here.
 */
package support;

import kotlin.KotlinNothingValueException;

public final class KotlinExceptionThrower {
    public static void fail() {
        throw new KotlinNothingValueException();
    }
}
