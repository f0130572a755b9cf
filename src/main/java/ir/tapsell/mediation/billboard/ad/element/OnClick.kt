/*
 * Describes a click result: an internal action (dismiss, mute, none) or an external URL, with
 * Moshi adapters generated for both forms and type allowing branching.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonClass

sealed class OnClick(val type: OnClickType) {
    enum class OnClickType{
        INTERNAL, EXTERNAL
    }

    @JsonClass(generateAdapter = true)
    data class Internal(@JvmField val action: Action) : OnClick(OnClickType.INTERNAL) {
        enum class Action {
            DISMISS, MUTE, NO_ACTION
        }
    }

    @JsonClass(generateAdapter = true)
    data class External(@JvmField val url: String) : OnClick(OnClickType.EXTERNAL)
}
