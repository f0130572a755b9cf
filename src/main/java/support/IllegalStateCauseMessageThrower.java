/*
 * Throws an IllegalStateException that keeps both the given message and cause.
 */
package support;

public final class IllegalStateCauseMessageThrower {
    public static void fail(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }
}
