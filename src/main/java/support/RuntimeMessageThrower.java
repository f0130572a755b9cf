/*
 * Throws a RuntimeException carrying the given message unchanged.
 */
package support;

public final class RuntimeMessageThrower {
    public static void fail(String message) {
        throw new RuntimeException(message);
    }
}
