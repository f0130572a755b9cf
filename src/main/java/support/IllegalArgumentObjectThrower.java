/*
 * Throws IllegalArgumentException from value.toString(), so a null value raises
 * NullPointerException instead.
 */
package support;

public final class IllegalArgumentObjectThrower {
    public static void fail(Object value) {
        throw new IllegalArgumentException(value.toString());
    }
}
