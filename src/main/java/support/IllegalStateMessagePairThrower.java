/*
 * Throws IllegalStateException whose message is prefix, left, then right, with any null shown as
 * "null".
 */
package support;

public final class IllegalStateMessagePairThrower {
    public static void fail(String prefix, Object left, Object right) {
        throw new IllegalStateException(
                new StringBuilder(prefix).append(left).append(right).toString()
        );
    }
}
