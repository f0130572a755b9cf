/*
 * The strings must match View setters, since ObjectAnimator finds setScaleX from scaleX.
 */
package ir.tapsell.mediation.billboard.internal

/** A view property that an animation drives, by its ObjectAnimator property name. */
enum class AnimatedProperty(val value: String) {
    ROTATION("rotation"),
    SCALE_X("scaleX"),
    SCALE_Y("scaleY"),
    TRANSLATION_X("translationX"),
    TRANSLATION_Y("translationY"),
    ALPHA("alpha"),
}
