package ir.tapsell.mediation.billboard.internal

internal class VisibleProperty(val receiver: CircularProgressDrawable) {
    fun get(): Boolean = receiver.visible

    fun set(value: Boolean) {
        receiver.visible = value
        // Hiding also stops the animator, so a hidden drawable does no animation work.
        receiver.animator.setRunning(value)
    }
}
