/*
 * Lists the known adapter components and works out from them which networks this app has
 * installed. defaultNetworks tries to load each initializer class by name on first use and keeps
 * the networks whose class loads. initializedAdNetworks is a shared mutable set.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentDescriptor

/**
 * The adapters of the ad networks, started as the mediator's sub-components: each by its
 * initializer's class name, with the class that passes consent on to it. An adapter whose class is
 * not in the app is skipped, as Initializer skips any missing component.
 */
internal object AdNetworkDefaults {
    /**
     * Each name is an AdNetwork.Name constant's name, which defaultNetworks turns back into the
     * constant with valueOf. The order here is kept in defaultNetworks.
     */
    val subComponents: List<ComponentDescriptor> = listOf(
        ComponentDescriptor(
            name = AdNetwork.Name.Tapsell.name,
            initializerClass = "ir.tapsell.mediation.adapter.billboard.BillboardAdapterInitializer",
            dependencies = listOf(TapsellInternals.CORE, TapsellInternals.MEDIATOR),
            // No consent class: the billboard is the SDK's own network, and its ad requests carry
            // the device info that reads the consent from the core's PrivacySettingsProvider.
            gdprClass = null
        ),
        ComponentDescriptor(
            name = AdNetwork.Name.Legacy.name,
            initializerClass = "ir.tapsell.mediation.adapter.legacy.LegacyInitializer",
            dependencies = listOf(TapsellInternals.CORE, TapsellInternals.MEDIATOR),
            gdprClass = "ir.tapsell.mediation.adapter.legacy.LegacyAdapterGdprManager"
        ),
    )
}

/**
 * The networks whose adapter is in the app ("installed").
 */
internal val defaultNetworks: List<AdNetwork.Name> by lazy {
    // Computed once and cached, so a class that becomes loadable later in the run is not picked
    // up. Class.forName also runs the class's static initializer, and any failure there counts as
    // not installed. A name that matches no constant makes valueOf throw.
    AdNetworkDefaults.subComponents
        .filter { runCatching { Class.forName(it.initializerClass) }.isSuccess }
        .map { AdNetwork.Name.valueOf(it.name) }
}

/**
 * The networks whose adapter component has been built and registered in this run.
 */
internal val initializedAdNetworks = mutableSetOf<AdNetwork.Name>()
