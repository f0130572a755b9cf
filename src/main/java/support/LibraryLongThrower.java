/*
 * Throws a Media3 ParserException for a malformed container with no cause, and its message is
 * prefix, value, then " not supported", e.g. "version " and 7 give "version 7 not supported".
 */
package support;

import androidx.media3.common.ParserException;

public final class LibraryLongThrower {
    public static void fail(String prefix, long value) throws ParserException {
        throw ParserException.createForMalformedContainer(
                new StringBuilder(prefix).append(value).append(" not supported").toString(),
                null
        );
    }
}
