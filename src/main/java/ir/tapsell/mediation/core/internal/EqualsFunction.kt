/*
 * Compares two values with Kotlin equality and returns the Boolean as Any.
 */
package ir.tapsell.mediation.core.internal

internal object EqualsFunction : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return p1 == p2
    }
}
