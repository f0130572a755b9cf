/*
 * Describes corner rounding for drawing. A shape is either one radius for every corner or a
 * separate radius for each corner, and every radius defaults to zero.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonClass

sealed interface Shape {

    @JsonClass(generateAdapter = true)
    data class AllRounded(
        @JvmField val radius: Int = 0,
    ) : Shape

    @JsonClass(generateAdapter = true)
    data class Rounded(
        @JvmField val topLeftRadius: Int = 0,
        @JvmField val topRightRadius: Int = 0,
        @JvmField val bottomLeftRadius: Int = 0,
        @JvmField val bottomRightRadius: Int = 0,
    ) : Shape
}
