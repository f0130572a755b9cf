/*
 * Holds one LinearProgressDrawable created with each instance, and bases equality, hashing and
 * text form on that drawable alone.
 */
package ir.tapsell.mediation.billboard.internal

class HorizontalIndicator : Indicator {
    val drawable: LinearProgressDrawable = LinearProgressDrawable()

    override fun toString(): String {
        return "Horizontal(drawable=$drawable)"
    }

    override fun hashCode(): Int {
        return drawable.hashCode()
    }

    /**
     * Two indicators are equal only when their drawables are equal, which keeps equals consistent
     * with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalIndicator) return false

        if (drawable != other.drawable) return false

        return true
    }
}
