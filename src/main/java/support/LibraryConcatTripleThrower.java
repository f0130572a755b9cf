/*
 * Throws bm3 with a message joining first, second and third, passing the fixed second argument 0,
 * and any null argument appears as "null".
 */
package support;

import yads.bm3;

public final class LibraryConcatTripleThrower {
    public static void fail(Object first, Object second, Object third) {
        throw new bm3(
                new StringBuilder().append(first).append(second).append(third).toString(),
                0
        );
    }
}
