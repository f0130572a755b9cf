package support;

import androidx.media3.common.ParserException;

public final class LibraryIndexThrower {
    public static void fail(String prefix, int index) throws ParserException {
        // ParserException is declared in the throws clause, so callers must handle it.
        throw ParserException.createForMalformedContainer(
                new StringBuilder(prefix).append(index).toString(),
                null
        );
    }
}
