/*
 * A sealed set of animation descriptions (fade, translation, scale and rotation), each a
 * Moshi-serializable data class that pairs float value lists with an AnimationConfig.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed interface Animation {

    @JsonClass(generateAdapter = true)
    data class Fade(
        @JvmField val values: List<Float>,
        @JvmField val config: AnimationConfig
    ) : Animation

    @JsonClass(generateAdapter = true)
    data class Translation(
        @JvmField @Json(name = "valuesOfX")
        val valuesOfX: List<Float>,
        @JvmField @Json(name = "valuesOfY")
        val valuesOfY: List<Float>,
        @JvmField val config: AnimationConfig
    ) : Animation

    /**
     * pivotX and pivotY default to 0.5f, and the generated adapters fall back to these defaults
     * when the JSON omits either pivot.
     */
    @JsonClass(generateAdapter = true)
    data class Scale(
        @JvmField @Json(name = "valuesOfX")
        val valuesOfX: List<Float>,
        @JvmField @Json(name = "valuesOfY")
        val valuesOfY: List<Float>,
        @JvmField val pivotX: Float = 0.5f,
        @JvmField val pivotY: Float = 0.5f,
        @JvmField val config: AnimationConfig
    ) : Animation

    @JsonClass(generateAdapter = true)
    data class Rotation(
        @JvmField val values: List<Float>,
        @JvmField val pivotX: Float = 0.5f,
        @JvmField val pivotY: Float = 0.5f,
        @JvmField val config: AnimationConfig
    ) : Animation
}
