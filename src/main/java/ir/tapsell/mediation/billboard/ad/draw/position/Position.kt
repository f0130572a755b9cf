/*
 * Describes where an element sits, separately for portrait and landscape. Each orientation has an
 * optional SidePosition for each of its four sides, and each SidePosition gives an element tag, a
 * Side and an integer margin.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Position(
    val portrait: OrientationPosition = OrientationPosition(),
    val landscape: OrientationPosition = OrientationPosition()
) {

    /**
     * Each constant carries a fixed ref, from 1 to 4, in declaration order.
     */
    enum class Side(val ref: Int) {
        LEFT(1),
        RIGHT(2),
        TOP(3),
        BOTTOM(4)
    }

    @JsonClass(generateAdapter = true)
    data class OrientationPosition(
        val left: SidePosition? = null,
        val top: SidePosition? = null,
        val right: SidePosition? = null,
        val bottom: SidePosition? = null
    )

    @JsonClass(generateAdapter = true)
    data class SidePosition(
        @JvmField val elementTag: String,
        @JvmField val elementSide: Side,
        @JvmField val margin: Int
    )
}
