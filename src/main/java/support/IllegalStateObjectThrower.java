/*
 * Throws IllegalStateException whose message is prefix then value's string form, with null shown
 * as "null".
 */
package support;

public final class IllegalStateObjectThrower {
    public static void fail(String prefix, Object value) {
        throw new IllegalStateException(
                new StringBuilder(prefix).append(value).toString()
        );
    }
}
