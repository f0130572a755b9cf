/*
 * Throws an IllegalStateException with neither message nor cause.
 */
package support;

public final class IllegalStateThrower {
    public static void fail() {
        throw new IllegalStateException();
    }
}
