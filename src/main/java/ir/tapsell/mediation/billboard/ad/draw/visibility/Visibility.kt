package ir.tapsell.mediation.billboard.ad.draw.visibility

import com.squareup.moshi.JsonClass

/**
 * Whether an element shows in each orientation.
 */
@JsonClass(generateAdapter = true)
data class Visibility(@JvmField val portrait: Boolean, @JvmField val landscape: Boolean)
