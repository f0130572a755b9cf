package support;

import yads.xs4;

public final class LibraryMessageThrower {
    public static void fail(String prefix, Object body) throws xs4 {
        // The message is prefix then body's string form, and xs4 is declared to callers.
        throw new xs4(
                new StringBuilder(prefix).append(body).toString(),
                null, true, 1
        );
    }
}
