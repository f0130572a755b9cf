/*
 * Reads the progress of a linear progress drawable. On set, it stores the new value and animates
 * the drawable toward it.
 */
package ir.tapsell.mediation.billboard.internal

internal class HorizontalProgressProperty(private val drawable: LinearProgressDrawable) {
    fun get() = drawable.progress
    fun set(value: Any?) {
        drawable.progress = (value as Number).toFloat()
        drawable.progressAnimator.animateTo(drawable.progress)
    }
}
