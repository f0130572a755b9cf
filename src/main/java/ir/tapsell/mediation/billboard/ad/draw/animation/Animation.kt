package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Sealed, so a `when` over animation kinds must cover Fade, Translation, Scale and Rotation.
 */
sealed interface Animation {

    @JsonClass(generateAdapter = true)
    data class Fade(
        val values: List<Float>,
        val config: AnimationConfig
    ) : Animation

    @JsonClass(generateAdapter = true)
    data class Translation(
        @Json(name = "valuesOfX")
        val valuesOfX: List<Float>,
        @Json(name = "valuesOfY")
        val valuesOfY: List<Float>,
        val config: AnimationConfig
    ) : Animation

    /**
     * Pivots fall back to 0.5f when absent from the JSON, but each list and config must be
     * present.
     */
    @JsonClass(generateAdapter = true)
    data class Scale(
        @Json(name = "valuesOfX")
        val valuesOfX: List<Float>,
        @Json(name = "valuesOfY")
        val valuesOfY: List<Float>,
        val pivotX: Float = 0.5f,
        val pivotY: Float = 0.5f,
        val config: AnimationConfig
    ) : Animation

    @JsonClass(generateAdapter = true)
    data class Rotation(
        val values: List<Float>,
        val pivotX: Float = 0.5f,
        val pivotY: Float = 0.5f,
        val config: AnimationConfig
    ) : Animation
}
