/*
 * Throws an AssertionError built from message, and a Throwable argument also becomes its cause.
 */
package support;

public final class AssertionObjectThrower {
    public static void fail(Object message) {
        throw new AssertionError(message);
    }
}
