/*
 * Throws NumberFormatException whose message is prefix then value, e.g. "bad " and 42 give "bad
 * 42".
 */
package support;

public final class NumberFormatThrower {
    public static void fail(String prefix, long value) {
        throw new NumberFormatException(
                new StringBuilder(prefix).append(value).toString()
        );
    }
}
