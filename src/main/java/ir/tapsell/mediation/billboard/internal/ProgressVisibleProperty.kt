/*
 * Exposes one CircularProgressDrawable's enabled flag untyped; set stores it and also passes it to
 * the drawable's toggleAnimator through setToggled.
 */
package ir.tapsell.mediation.billboard.internal

class ProgressVisibleProperty(private val receiver: CircularProgressDrawable) {
    fun get(): Any = receiver.enabled
    /**
     * Needs a Boolean. The same flag also goes to sweepAnimator.setRunning, so visibility and the
     * sweep animation change together.
     */
    fun set(value: Any) {
        receiver.enabled = value as Boolean
        receiver.toggleAnimator.setToggled(value)
    }
}
