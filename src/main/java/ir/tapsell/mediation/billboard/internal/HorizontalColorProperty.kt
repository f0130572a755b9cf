/*
 * Reads and writes an IndeterminateBarDrawable's color, redrawing the drawable after each set.
 */
package ir.tapsell.mediation.billboard.internal

internal class HorizontalColorProperty(val receiver: IndeterminateBarDrawable) {
    fun get(): Int = receiver.color

    fun set(value: Int) {
        receiver.color = value
        receiver.invalidateSelf()
    }
}
