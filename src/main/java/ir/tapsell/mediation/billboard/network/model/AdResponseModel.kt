/*
 * Models the ad response Moshi parses: a suggestion made of pages, reward page strings and
 * optional callbacks, with each page holding elements, a background color and timing.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

/**
 * The suggestionId key is read into id, and a missing callbacks key leaves callbacks null.
 */
@JsonClass(generateAdapter = true)
data class AdResponseModel(
    @Json(name = "suggestionId") val id: String,
    val pages: List<PageModel>,
    val rewardPages: List<String>,
    val callbacks: List<Callback>? = null
) {
    /**
     * A missing completeTime key falls back to an exact trigger built with its defaults, and a
     * missing pauseLayout key falls back to null.
     */
    @JsonClass(generateAdapter = true)
    data class PageModel(
        @JvmField val tag: String,
        @JvmField val elements: List<@JvmSuppressWildcards ElementModel>,
        @JvmField val backgroundColor: Color.Jsonized,
        @JvmField val dismissTime: TriggerTime?,
        @JvmField val completeTime: TriggerTime = TriggerTime.Exact(),
        @JvmField val pauseLayout: PauseLayout? = null
    ) {

        /**
         * Appear and dismiss triggers come as lists, and dismiss entries may be null.
         */
        @JsonClass(generateAdapter = true)
        data class PauseLayout(
            @JvmField val appearTime: List<@JvmSuppressWildcards TriggerTime>,
            @JvmField val dismissTime: List<@JvmSuppressWildcards TriggerTime?>,
            @JvmField val windowDimLevel: Float,
            @JvmField val elements: List<@JvmSuppressWildcards ElementModel>
        )
    }
}
