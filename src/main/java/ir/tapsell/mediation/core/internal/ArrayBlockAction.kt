/*
 * Adapts a no-argument action into a function over an array, ignoring the array passed in.
 */
package ir.tapsell.mediation.core.internal

internal class ArrayBlockAction(private val action: () -> Any?) : (Array<Any?>) -> Any? {
    override fun invoke(p1: Array<Any?>): Any? {
        return action()
    }
}
