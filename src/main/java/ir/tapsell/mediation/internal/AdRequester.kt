/*
 * Debounces ad requests per zone. Each call pushes a value into a relay kept for that zone, and
 * the callback runs only after the zone goes quiet for the configured debounce time, falling back
 * to 300 ms. Later calls for the same zone reuse that relay, so the callback passed with the first
 * call is the one that runs.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.request.AdRequestManager
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class AdRequester(
    val requestManager: AdRequestManager,
    val config: CoreConfig,
) {
    val debouncers = LinkedHashMap<String, PublishRelay<Boolean>>()
    fun request(zoneId: String, callback: (Boolean) -> Unit) {
        Tlog.trace(
            LogTag.T_MEDIATOR,
            LogTag.T_REQUEST,
            "Ad request was invoked.",
            "ZoneId" to zoneId,
        )
        // One debounced relay per zone; it is dropped again once the debounced request fires.
        if (!debouncers.containsKey(zoneId)) {
            debouncers[zoneId] = PublishRelay()
            debouncers[zoneId]
                ?.debounce(config.getTime("adRequestDebounceTime", millis(300L)))
                ?.justDo { value -> DebounceCompletion(this, zoneId, callback).invoke(value) }
        }
        // Each accept restarts the quiet period: three calls 100 ms apart with the 300 ms default
        // give one callback, 300 ms after the last call.
        debouncers[zoneId]?.accept(true)
    }
}
