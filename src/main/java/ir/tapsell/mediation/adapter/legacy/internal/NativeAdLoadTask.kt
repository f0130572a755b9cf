/*
 * Fetches the requested native banner from the Tapsell SDK for the stored zone and ad id, then
 * schedules follow-up work on the CPU executor. A returned banner leads to NativeBannerLoadedTask,
 * and null leads to NativeAdInvalidTask. The listener is not called here; the scheduled task
 * handles it.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

internal class NativeAdLoadTask(
    private val adapter: LegacyNativeAdapter,
    private val adInfo: NativeAdInfo,
    private val requestId: String,
    private val listener: AdapterAdStateListener.Native,
) : Function0<Unit> {

    override fun invoke() {
        val banner = TapsellNativeBannerManager.getNativeBannerObjectForTapsellPlus(
            adapter.context,
            adInfo.zoneId,
            adInfo.adId,
        )
        if (banner != null) {
            cpuExecutor(
                NativeBannerLoadedTask(
                    adapter = adapter,
                    adInfo = adInfo,
                    requestId = requestId,
                    listener = listener,
                    banner = banner,
                )
            )
        } else {
            cpuExecutor(
                NativeAdInvalidTask(listener)
            )
        }
    }

}
