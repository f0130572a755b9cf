/*
 * Starts one ad network's adapter initialization when invoked. It finds the enabled network config
 * whose name matches the initializer's network and logs a trace. It then passes the context, that
 * config and a callback built with the config's timeout to the initializer.
 */
package ir.tapsell.mediation.internal

import android.content.Context
import ir.tapsell.mediation.LogTag.T_ADAPTER
import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.core.LogTag.T_INIT
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.di.MediatorComponent

internal class InitializeAdapterAction(
    private val component: MediatorComponent,
    val initializer: AdapterInitializer<*>,
    val context: Context
) : () -> Unit {
    override fun invoke() {
        // If the network is not among the enabled ones, nothing is logged or initialized.
        component.adNetworkConfigProvider().enabledAdNetworks.firstOrNull { it.name == initializer.adNetwork }?.let {
            Tlog.trace(T_MEDIATOR, T_ADAPTER, T_INIT, "Requesting for adNetwork adapter initialization.",
                    "AdNetwork" to initializer.adNetwork)

            initializer.initialize(
                context,
                it,
                AdapterInitCallback(component,initializer,it.timeout)
            )
        }
    }
}
