/*
 * A closed set of sizing modes. Exact and Percentage carry a number and have generated Moshi
 * adapters, while the two objects carry nothing.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

/**
 * One dimension of a size: exact dp, a fraction of the parent, the content's own size or the
 * space between the constraints.
 */
sealed class DimensionSize {
    @JsonClass(generateAdapter = true)
    data class Exact(val value: Int) : DimensionSize()

    @JsonClass(generateAdapter = true)
    data class Percentage(val value: Float) : DimensionSize()
}

object WrapContent : DimensionSize()

object MatchConstraintSize : DimensionSize()
