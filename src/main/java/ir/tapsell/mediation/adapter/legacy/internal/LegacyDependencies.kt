/*
 * Process-wide singletons. The two lateinit components must be set before any Legacy internals
 * read them. Each holder keeps its one instance in a plain nullable var.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent

/**
 * The components that the Legacy internals are built from, set by the initializer's
 * buildComponent.
 */
object LegacyDependencies {
    /**
     * Reading either property before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var coreComponent: CoreComponent
    lateinit var mediatorComponent: MediatorComponent
}

/**
 * The shared instances of the adapter, each created on first use.
 */
object LegacyRewardedHolder {
    var instance: LegacyRewardedAdapter? = null
}

object LegacyInterstitialHolder {
    var instance: LegacyInterstitialAdapter? = null
}

object LegacyBannerHolder {
    var instance: TapsellBannerAdapter? = null
}

object NativeListenerStoreHolder {
    var instance: NativeListenerStore? = null
}

object RepositoryHolder {
    var instance: LegacyUnityCommunicator? = null
}
