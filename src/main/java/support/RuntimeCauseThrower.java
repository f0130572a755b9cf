/*
 * Throws RuntimeException whose message is prefix plus value's string form, and keeps cause
 * attached for the stack trace.
 */
package support;

public final class RuntimeCauseThrower {
    public static void fail(String prefix, Object value, Throwable cause) {
        throw new RuntimeException(
                new StringBuilder(prefix).append(value).toString(),
                cause
        );
    }
}
