/*
 * Wraps one CircularProgressDrawable as a BackgroundShape, and equality and hashing follow that
 * drawable, so two wrappers match only when they hold equal drawables.
 */
package ir.tapsell.mediation.billboard.internal

internal class CircularBackground : BackgroundShape {
    val drawable = CircularProgressDrawable()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CircularBackground) return false
        return drawable == other.drawable
    }

    override fun hashCode(): Int = drawable.hashCode()

    override fun toString(): String = "Circular(background=$drawable)"
}
