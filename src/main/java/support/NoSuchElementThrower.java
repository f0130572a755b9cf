/*
 * Throws a NoSuchElementException with no message.
 */
package support;

import java.util.NoSuchElementException;

public final class NoSuchElementThrower {
    public static void fail() {
        throw new NoSuchElementException();
    }
}
