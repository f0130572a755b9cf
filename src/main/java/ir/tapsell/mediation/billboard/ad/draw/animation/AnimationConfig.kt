/*
 * Holds the timing settings shared by every Animation variant. Every field has a default, so an
 * object that omits any of them can still be built: 1000 ms, repeat count 0, RESTART and LINEAR.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.internal.AnimationInterpolator
import ir.tapsell.mediation.billboard.internal.RepeatMode
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis

@JsonClass(generateAdapter = true)
data class AnimationConfig(
    @JvmField val duration: Time = millis(1000),
    @JvmField val repeatCount: Int = 0,
    @JvmField val repeatMode: RepeatMode = RepeatMode.RESTART,
    @JvmField val interpolator: AnimationInterpolator = AnimationInterpolator.LINEAR
)
