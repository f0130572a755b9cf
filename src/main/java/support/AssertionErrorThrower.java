/*
 * Throws a bare AssertionError, so fail never returns normally.
 */
package support;

public final class AssertionErrorThrower {
    public static void fail() {
        throw new AssertionError();
    }
}
