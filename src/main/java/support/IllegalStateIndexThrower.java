/*
 * Throws IllegalStateException whose message is prefix then index, e.g. "row " and 2 give "row 2".
 */
package support;

public final class IllegalStateIndexThrower {
    public static void fail(String prefix, int index) {
        throw new IllegalStateException(
                new StringBuilder(prefix).append(index).toString()
        );
    }
}
