package support;

import yads.xs4;

public final class LibraryFormatThrower {
    public static void fail(String prefix, int left, Object body, int right) {
        try {
            // The message joins prefix, left, body and right: "at ", 2, " of ", 9 gives "at 2 of
            // 9".
            throw new xs4(
                    new StringBuilder(prefix).append(left).append(body).append(right).toString(),
                    null, true, 1
            );
        } catch (Throwable thrown) {
            // rethrow lets xs4 leave fail without a throws clause.
            throw rethrow(thrown);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
