/*
 * Builds an IOException from prefix plus middle and the given cause, then throws it, and callers
 * must handle the declared IOException.
 */
package support;

import java.io.IOException;

public final class IoErrorWithCauseThrower {
    public static void fail(String prefix, Object middle, Throwable cause) throws IOException {
        IOException error = new IOException(
                new StringBuilder(prefix).append(middle).toString(),
                cause
        );
        throw error;
    }
}
