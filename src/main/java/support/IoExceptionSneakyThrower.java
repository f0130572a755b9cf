/*
 * Raises a checked IOException with the given message from a method that declares nothing, by
 * catching it and passing it to rethrow.
 */
package support;

import java.io.IOException;

public final class IoExceptionSneakyThrower {
    public static void fail(String message) {
        try {
            throw new IOException(message);
        } catch (Throwable thrown) {
            // The leading throw tells the compiler fail cannot complete normally past this point.
            throw rethrow(thrown);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
