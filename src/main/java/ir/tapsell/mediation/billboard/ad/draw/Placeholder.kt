/*
 * Models three placeholder kinds read from and written to JSON with Moshi, each with an optional
 * colour, background colour and size; Icon also requires a name.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

sealed interface Placeholder {

    /**
     * Declared on the interface so code can read a size without knowing the concrete kind;
     * backgroundColor and size default to null when absent.
     */
    @Json(name = "size")
    val size: DimensionSize?

    @JsonClass(generateAdapter = true)
    data class Circular(
        @JvmField val color: Color.Jsonized?,
        @JvmField val backgroundColor: Color.Jsonized? = null,
        override val size: DimensionSize? = null,
    ) : Placeholder

    @JsonClass(generateAdapter = true)
    data class Dots(
        @JvmField val color: Color.Jsonized?,
        @JvmField val backgroundColor: Color.Jsonized? = null,
        override val size: DimensionSize? = null,
    ) : Placeholder

    @JsonClass(generateAdapter = true)
    data class Icon(
        @JvmField val color: Color.Jsonized?,
        @JvmField val backgroundColor: Color.Jsonized? = null,
        override val size: DimensionSize? = null,
        @JvmField val name: String,
    ) : Placeholder
}
