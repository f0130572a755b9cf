/*
 * Throws an UnsupportedOperationException carrying the given message unchanged.
 */
package support;

public final class UnsupportedOperationMessageThrower {
    public static void fail(String message) {
        throw new UnsupportedOperationException(message);
    }
}
