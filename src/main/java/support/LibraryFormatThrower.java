package support;

import androidx.media3.common.ParserException;

public final class LibraryFormatThrower {
    public static void fail(String prefix, int left, Object body, int right) {
        try {
            // The message joins prefix, left, body and right: "at ", 2, " of ", 9 gives "at 2 of
            // 9".
            throw ParserException.createForMalformedContainer(
                    new StringBuilder(prefix).append(left).append(body).append(right).toString(),
                    null
            );
        } catch (Throwable thrown) {
            // rethrow lets ParserException leave fail without a throws clause.
            throw rethrow(thrown);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
