/*
 * Throws IllegalArgumentException whose message is prefix then value's string form, and a null
 * value appends "null".
 */
package support;

public final class IllegalArgumentObjectMessageThrower {
    public static void fail(String prefix, Object value) {
        throw new IllegalArgumentException(
                new StringBuilder(prefix).append(value).toString()
        );
    }
}
