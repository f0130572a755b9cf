/*
 * Throws IllegalStateException whose message joins prefix, left and right in order, e.g. "x", 1
 * and 2 give "x12".
 */
package support;

public final class IllegalStateConcatThrower {
    public static void fail(String prefix, Object left, Object right) {
        throw new IllegalStateException(
                new StringBuilder(prefix).append(left).append(right).toString()
        );
    }
}
