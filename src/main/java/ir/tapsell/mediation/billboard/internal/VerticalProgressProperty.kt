/*
 * Reads the progress of a circular progress drawable. On set, it stores the new value and animates
 * the sweep toward it.
 */
package ir.tapsell.mediation.billboard.internal

internal class VerticalProgressProperty(private val drawable: CircularProgressDrawable) {
    fun get() = drawable.progress
    fun set(value: Any?) {
        drawable.progress = (value as Number).toFloat()
        drawable.sweepAnimator.animateTo(drawable.progress)
    }
}
