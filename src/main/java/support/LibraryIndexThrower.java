package support;

import yads.xs4;

public final class LibraryIndexThrower {
    public static void fail(String prefix, int index) throws xs4 {
        // xs4 is declared in the throws clause, so callers must handle it.
        throw new xs4(
                new StringBuilder(prefix).append(index).toString(),
                null, true, 1
        );
    }
}
