/*
 * Throws IllegalStateException wrapping cause, whose message is cause's toString when cause is
 * non-null.
 */
package support;

public final class IllegalStateCauseThrower {
    public static void fail(Throwable cause) {
        throw new IllegalStateException(cause);
    }
}
