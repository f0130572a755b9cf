package support;

import yads.xs4;

public final class LibraryCauseSneakyThrower {
    public static void fail(String message, Exception cause) {
        try {
            // The cause travels with the message, and rethrow lets xs4 escape undeclared.
            throw new xs4(message, cause, true, 1);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
