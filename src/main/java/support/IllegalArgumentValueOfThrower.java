/*
 * Throws IllegalArgumentException, and String.valueOf turns a null value into "null" rather than
 * failing.
 */
package support;

public final class IllegalArgumentValueOfThrower {
    public static void fail(Object value) {
        throw new IllegalArgumentException(String.valueOf(value));
    }
}
