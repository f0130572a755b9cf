/*
 * Throws rg4 with the given message from a method without a throws clause by catching it at once
 * and passing it to rethrow, so no declaration is needed whatever rg4's kind.
 */
package support;

import yads.rg4;

public final class LibrarySneakyMessageThrower {
    public static void fail(String message) {
        try {
            throw new rg4(message);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
