/*
 * Throws an IllegalArgumentException carrying the given message unchanged.
 */
package support;

public final class IllegalArgumentMessageThrower {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
