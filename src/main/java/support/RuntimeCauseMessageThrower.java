/*
 * Throws a RuntimeException that keeps both the given message and cause.
 */
package support;

public final class RuntimeCauseMessageThrower {
    public static void fail(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
