/*
 * Reads and writes whether a circular progress drawable is filled, redrawing the drawable after
 * each change.
 */
package ir.tapsell.mediation.billboard.internal

internal class VerticalFillProperty(private val drawable: CircularProgressDrawable) {
    fun get() = drawable.filled
    fun set(value: Any?) {
        this.drawable.filled = value as Boolean
        this.drawable.invalidateSelf()
    }
}
