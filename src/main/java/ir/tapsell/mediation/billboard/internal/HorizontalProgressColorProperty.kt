/*
 * Reads and writes the progress color of a linear progress drawable, redrawing the drawable after
 * each change.
 */
package ir.tapsell.mediation.billboard.internal

internal class HorizontalProgressColorProperty(private val drawable: LinearProgressDrawable) {
    fun get() = drawable.progressColor
    fun set(value: Any?) {
        // Any value that is not a Number, null included, makes this cast throw.
        drawable.progressColor = (value as Number).toInt()
        drawable.invalidateSelf()
    }
}
