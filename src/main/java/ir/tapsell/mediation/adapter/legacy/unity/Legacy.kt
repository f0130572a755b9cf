/*
 * Static entry points that the game calls by name. @Keep and @JvmStatic keep each one reachable as
 * a plain static method. Each call with an id is handed to cpuExecutor as a task that carries only
 * the ad id.
 */
package ir.tapsell.mediation.adapter.legacy.unity

import androidx.annotation.Keep
import ir.tapsell.mediation.adapter.legacy.internal.NativeAdClickTask
import ir.tapsell.mediation.adapter.legacy.internal.NativeAdFailureTask
import ir.tapsell.mediation.adapter.legacy.internal.NativeAdImpressionTask
import ir.tapsell.mediation.core.internal.cpuExecutor

/**
 * The game's side of a Legacy native ad: the game draws the content it got in
 * OnLegacyNativeAdShow and reports back with the ad's id.
 */
@Keep
object Legacy {

    @Keep
    @JvmStatic
    fun onNativeAdClick(adId: String?) {
        // A null id is dropped without any log or callback.
        if (adId == null) return
        cpuExecutor(NativeAdClickTask(adId))
    }

    @Keep
    @JvmStatic
    fun onNativeAdImpression(adId: String?) {
        if (adId == null) return
        cpuExecutor(NativeAdImpressionTask(adId))
    }

    @Keep
    @JvmStatic
    fun onNativeAdImpressionFailure(adId: String?, failureReason: String?) {
        if (adId == null) return
        // The failure reason may be null and is passed on unchanged.
        cpuExecutor(NativeAdFailureTask(adId, failureReason))
    }
}
