/*
 * Visibility accessors for bar drawables, where setting stores the flag and toggles the drawable's
 * animator to match.
 */
package ir.tapsell.mediation.billboard.internal

internal class HorizontalVisibleProperty(val receiver: IndeterminateBarDrawable) {
    fun get(): Boolean = receiver.started

    fun set(value: Boolean) {
        receiver.started = value
        receiver.toggleAnimator.setToggled(value)
    }
}

internal class HorizontalProgressVisibleProperty(private val drawable: LinearProgressDrawable) {
    fun get() = drawable.visible
    fun set(value: Any?) {
        // Throws ClassCastException unless value is a non-null Boolean.
        this.drawable.visible = value as Boolean
        this.drawable.toggleAnimator.setToggled(drawable.visible)
    }
}
