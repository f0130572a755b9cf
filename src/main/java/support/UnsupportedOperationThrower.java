/*
 * Throws an UnsupportedOperationException with no message.
 */
package support;

public final class UnsupportedOperationThrower {
    public static void fail() {
        throw new UnsupportedOperationException();
    }
}
