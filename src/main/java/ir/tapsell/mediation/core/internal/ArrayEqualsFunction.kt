/*
 * Compares two values as object arrays, element by element, and returns the Boolean result as Any.
 */
package ir.tapsell.mediation.core.internal

import java.util.Arrays

internal object ArrayEqualsFunction : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return Arrays.equals(p1 as Array<Any?>?, p2 as Array<Any?>)
    }
}
