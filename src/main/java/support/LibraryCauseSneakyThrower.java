package support;

import androidx.media3.common.ParserException;

public final class LibraryCauseSneakyThrower {
    public static void fail(String message, Exception cause) {
        try {
            // The cause travels with the message, and rethrow lets ParserException escape undeclared.
            throw ParserException.createForMalformedContainer(message, cause);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
