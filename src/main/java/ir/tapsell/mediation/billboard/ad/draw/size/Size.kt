/*
 * Both orientations default to an empty OrientationSize, so JSON that leaves one out still
 * decodes.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

/**
 * An element's size in each orientation. A missing orientation has no width, height or ratio, so
 * the element is stretched to its constraints.
 */
@JsonClass(generateAdapter = true)
open class Size(
    open val portrait: OrientationSize = OrientationSize(),
    open val landscape: OrientationSize = OrientationSize(),
) {
    /**
     * Every field is nullable and defaults to null. Width and height take DimensionSize modes,
     * while dimensionRatio stays an unparsed string.
     */
    @JsonClass(generateAdapter = true)
    open class OrientationSize(
        @JvmField val width: DimensionSize? = null,
        @JvmField val height: DimensionSize? = null,
        @JvmField val dimensionRatio: String? = null,
        @JvmField val padding: Padding? = null,
    )
}
