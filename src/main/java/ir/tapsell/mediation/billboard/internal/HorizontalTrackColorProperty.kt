/*
 * Reads and writes the track color of a linear progress drawable, redrawing the drawable after
 * each change.
 */
package ir.tapsell.mediation.billboard.internal

internal class HorizontalTrackColorProperty(private val drawable: LinearProgressDrawable) {
    fun get() = drawable.trackColor
    fun set(value: Any?) {
        drawable.trackColor = (value as Number).toInt()
        drawable.invalidateSelf()
    }
}
