/*
 * Holds the portrait and landscape sizing of a media element and passes both to Size. Each
 * orientation's width, height, ratio and padding are optional, and it adds a resize mode that is
 * FIT unless set.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.internal.ResizeMode
import ir.tapsell.mediation.billboard.ad.draw.size.Size.OrientationSize

@JsonClass(generateAdapter = true)
data class MediaSize(
    override val portrait: MediaOrientationSize,
    override val landscape: MediaOrientationSize,
) : Size(portrait, landscape) {

    @JsonClass(generateAdapter = true)
    class MediaOrientationSize(
        width: DimensionSize? = null,
        height: DimensionSize? = null,
        dimensionRatio: String? = null,
        padding: Padding? = null,
        val resizeMode: ResizeMode = ResizeMode.FIT,
    ) : OrientationSize(width, height, dimensionRatio, padding)
}
