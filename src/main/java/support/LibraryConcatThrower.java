/*
 * Throws vo2 built from one string: prefix, then left, then right, with nulls shown as "null".
 */
package support;

import yads.vo2;

public final class LibraryConcatThrower {
    public static void fail(String prefix, Object left, Object right) {
        throw new vo2(
                new StringBuilder(prefix).append(left).append(right).toString()
        );
    }
}
