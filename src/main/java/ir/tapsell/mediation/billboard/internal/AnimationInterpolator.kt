/*
 * The names are matched against JSON text, so renaming a constant breaks parsing of existing
 * configs.
 */
package ir.tapsell.mediation.billboard.internal

/** The timing curve of an animation; the JSON gives the constant's name. */
enum class AnimationInterpolator {
    LINEAR,
    ACCELERATE,
    DECELERATE,
    ACCELERATE_DECELERATE,
    ANTICIPATE,
    OVERSHOOT,
    ANTICIPATE_OVERSHOOT,
    BOUNCE,
    CYCLE,
}
