/*
 * Raises a checked IOException whose message is prefix then value, without a throws clause, by
 * catching it right after it is thrown and passing it to rethrow.
 */
package support;

import java.io.IOException;

public final class IoExceptionSneakyMessageThrower {
    public static void fail(String prefix, Object value) {
        try {
            throw new IOException(
                    new StringBuilder(prefix).append(value).toString()
            );
        } catch (Throwable thrown) {
            // With rethrow's type parameter inferred as unchecked, the same IOException object
            // leaves fail undeclared.
            throw rethrow(thrown);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
