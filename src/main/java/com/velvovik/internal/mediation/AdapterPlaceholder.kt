/*
 * Provides two shared adapters that never load: one for networks without an adapter and one for
 * disabled networks. Each always fails to start with its own reason.
 */
package com.velvovik.internal.mediation

import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationInitAdRequest
import com.cleversolutions.ads.AdError

/** An adapter that loads nothing: it fails its start with the reason. */
internal class ReasonAdapter(private val reason: AdError) : MediationAdapterBase() {
    override fun getAdapterVersion(): String = ""
    override fun getSDKVersion(): String = ""
    /**
     * Always false, so AdapterConfig.initialize always calls initAds, which fails with the reason.
     */
    override fun isInitialized(): Boolean = false
    override fun initAds(request: MediationInitAdRequest) = request.onFailure(reason)
}

/** The adapter of a network the app has no adapter for. */
object AdapterPlaceholder {
    @JvmField
    val none: MediationAdapterBase = ReasonAdapter(AdError(7)).also {
        // Its config uses the none source, as the disabled adapter's does.
        it.setConfig(AdapterConfig(MediationSource.none, it))
    }
}

/** The adapter of a network the config disabled. */
object AdapterStub {
    @JvmField
    val disabled: MediationAdapterBase = ReasonAdapter(AdError(10, "Adapter disabled")).also {
        it.setConfig(AdapterConfig(MediationSource.none, it))
    }
}
