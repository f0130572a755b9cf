/*
 * Throws Kotlin's NoWhenBranchMatchedException with no message.
 */
package support;

public final class KotlinDefaultThrower {
    public static void fail() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
