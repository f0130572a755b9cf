/*
 * Debounces show calls per id, so a burst of calls for one id runs a single show action once no
 * call has come in for the quiet period (300 ms by default).
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class AdShowManager(
    val adNetworkManager: AdNetworkManager,
    private val config: CoreConfig
) {

    // One relay per id; repeated show calls for the same id are debounced into a single action.
    private val relays = mutableMapOf<String, PublishRelay<Boolean>>()

    fun show(id: String, action: (Boolean) -> Unit) {
        Tlog.trace(LogTag.T_MEDIATOR, LogTag.T_SHOW, "Ad show was invoked.")
        // Only the first call of a burst subscribes its action, and later calls just emit. The
        // relay is removed before the action runs, so the next call after that starts a new relay.
        if (!relays.containsKey(id)) {
            relays[id] = PublishRelay<Boolean>()
            relays[id]?.run {
                debounce(
                    config.getTime("adShowDebounceTime", millis(300L))
                )?.justDo(onNext = {
                    relays.remove(id)
                    action.invoke(it)
                })
            }
        }
        relays[id]?.accept(true)
    }
}
