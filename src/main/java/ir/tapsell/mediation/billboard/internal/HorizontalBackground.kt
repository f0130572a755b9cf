/*
 * Wraps one IndeterminateBarDrawable as a BackgroundShape, the bar-style counterpart of
 * CircularBackground, with equality and hashing following the wrapped drawable.
 */
package ir.tapsell.mediation.billboard.internal

internal class HorizontalBackground : BackgroundShape {
    val drawable = IndeterminateBarDrawable()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalBackground) return false
        return drawable == other.drawable
    }

    override fun hashCode(): Int = drawable.hashCode()

    override fun toString(): String = "Horizontal(background=$drawable)"
}
