/*
 * Raises a checked EOFException from a method with no throws clause by throwing it, catching it at
 * once and passing it to rethrow.
 */
package support;

import java.io.EOFException;

public final class EofSneakyThrower {
    public static void fail() {
        try {
            throw new EOFException();
        } catch (Throwable thrown) {
            // The compiler infers rethrow's type parameter as unchecked here, so the same
            // EOFException object escapes undeclared.
            throw rethrow(thrown);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
