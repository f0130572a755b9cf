/*
 * Throws NullPointerException whose message is prefix, left and right joined, with any null shown
 * as "null".
 */
package support;

public final class NullPointerConcatThrower {
    public static void fail(String prefix, Object left, Object right) {
        throw new NullPointerException(
                new StringBuilder(prefix).append(left).append(right).toString()
        );
    }
}
