/*
 * Maps visibility onto a CircularProgressDrawable's enabled flag, toggling its animator to match
 * on each set.
 */
package ir.tapsell.mediation.billboard.internal

internal class VisibleProperty(val receiver: CircularProgressDrawable) {
    fun get(): Boolean = receiver.enabled

    fun set(value: Boolean) {
        receiver.enabled = value
        receiver.toggleAnimator.setToggled(value)
    }
}
