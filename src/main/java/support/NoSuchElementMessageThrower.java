/*
 * Throws a NoSuchElementException carrying the given message unchanged.
 */
package support;

import java.util.NoSuchElementException;

public final class NoSuchElementMessageThrower {
    public static void fail(String message) {
        throw new NoSuchElementException(message);
    }
}
