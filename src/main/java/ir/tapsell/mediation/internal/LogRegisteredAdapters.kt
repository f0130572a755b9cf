/*
 * When invoked, logs at info level the network keys of the provider's adaptersByNetwork map and
 * forces that data into Logcat output.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag.T_ADAPTER
import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.core.internal.log.Tlog

internal class LogRegisteredAdapters(private val registry: AdapterProvider) : () -> Unit {
    override fun invoke() {
        Tlog.info.message("Adapter registration completed")
            .withTags(T_MEDIATOR, T_ADAPTER)
            .withData("Available Adapters", registry.adaptersByNetwork.keys)
            .forceLogCatLogDataInclusion()
            .log()
    }
}
