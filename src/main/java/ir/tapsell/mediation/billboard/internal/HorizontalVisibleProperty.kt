package ir.tapsell.mediation.billboard.internal

internal class HorizontalVisibleProperty(val receiver: IndeterminateBarDrawable) {
    fun get(): Boolean = receiver.visible

    fun set(value: Boolean) {
        receiver.visible = value
        receiver.animator.setRunning(value)
    }
}
