/*
 * Reads and writes a CircularProgressDrawable's color, keeping its paint in step and redrawing
 * after each set.
 */
package ir.tapsell.mediation.billboard.internal

internal class ColorProperty(val receiver: CircularProgressDrawable) {
    fun get(): Int = receiver.color

    fun set(value: Int) {
        receiver.color = value
        receiver.paint.color = value
        receiver.invalidateSelf()
    }
}
