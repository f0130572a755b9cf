/*
 * Throws IndexOutOfBoundsException whose message joins prefix, left, body and right, e.g. "at ",
 * 3, " of " and 2 give "at 3 of 2".
 */
package support;

public final class IndexOutOfBoundsFormatThrower {
    public static void fail(String prefix, int left, Object body, int right) {
        throw new IndexOutOfBoundsException(
                new StringBuilder(prefix).append(left).append(body).append(right).toString()
        );
    }
}
