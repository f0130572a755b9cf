/*
 * Throws an IndexOutOfBoundsException carrying the given message unchanged.
 */
package support;

public final class IndexOutOfBoundsMessageThrower {
    public static void fail(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
