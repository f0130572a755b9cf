package support;

import yads.xs4;

public final class LibraryLongThrower {
    public static void fail(String prefix, long value) throws xs4 {
        // The suffix is fixed: prefix "Version " with 3 gives "Version 3 not supported".
        throw new xs4(
                new StringBuilder(prefix).append(value).append(" not supported").toString(),
                null, true, 1
        );
    }
}
