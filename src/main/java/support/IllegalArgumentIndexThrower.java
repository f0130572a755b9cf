/*
 * Throws IllegalArgumentException whose message is prefix then index, e.g. "index " and 4 give
 * "index 4".
 */
package support;

public final class IllegalArgumentIndexThrower {
    public static void fail(String prefix, int index) {
        throw new IllegalArgumentException(
                new StringBuilder(prefix).append(index).toString()
        );
    }
}
