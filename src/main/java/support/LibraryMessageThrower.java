package support;

import androidx.media3.common.ParserException;

public final class LibraryMessageThrower {
    public static void fail(String prefix, Object body) throws ParserException {
        // The message is prefix then body's string form, and ParserException is declared to callers.
        throw ParserException.createForMalformedContainer(
                new StringBuilder(prefix).append(body).toString(),
                null
        );
    }
}
