/*
 * Throws a ConcurrentModificationException with no message, so the caller's path ends here.
 */
package support;

import java.util.ConcurrentModificationException;

public final class ConcurrentModificationThrower {
    public static void fail() {
        throw new ConcurrentModificationException();
    }
}
