package ir.tapsell.mediation.billboard.internal

internal class HorizontalVisibleProperty(private val drawable: LinearProgressDrawable) {
    fun get() = drawable.visible
    fun set(value: Any?) {
        this.drawable.visible = value as Boolean
        // Visibility changes go through the animator rather than a direct redraw.
        this.drawable.visibilityAnimator.setVisible(drawable.visible)
    }
}
