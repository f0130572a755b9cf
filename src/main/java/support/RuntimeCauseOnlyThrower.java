/*
 * Throws RuntimeException wrapping cause, whose message is cause's toString when cause is
 * non-null.
 */
package support;

public final class RuntimeCauseOnlyThrower {
    public static void fail(Throwable cause) {
        throw new RuntimeException(cause);
    }
}
