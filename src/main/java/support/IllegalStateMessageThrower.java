/*
 * Throws an IllegalStateException carrying the given message unchanged.
 */
package support;

public final class IllegalStateMessageThrower {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
