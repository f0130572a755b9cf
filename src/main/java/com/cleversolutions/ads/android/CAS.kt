/*
 * Singleton entry: settings and targetingOptions are single shared instances, and buildManager
 * returns a fresh ManagerBuilder each time. build checks the CAS id, prepares AdServices, hands
 * over any consent flow, and starts the adapter's config instance with a callback. On success the
 * finishing step is queued in AdServices.pendingEvent and runs either at once or after an
 * automatically shown consent flow. On failure only the listener is told.
 */
package com.cleversolutions.ads.android

import android.content.Context
import com.velvovik.internal.main.MainAdAdapterRegistry
import com.velvovik.internal.services.AdServices
import com.velvovik.internal.runEventNodes
import com.velvovik.mediation.api.MediationInitAdCallback
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.ConsentFlow

/**
 * The SDK's entry: its settings and targeting, and the manager builder that starts the SDK for a
 * CAS id.
 */
object CAS {
    @JvmField
    val settings = AdsSettings()

    @JvmField
    val targetingOptions = TargetingOptions()

    @JvmStatic
    fun getSDKVersion(): String = "4.1.0"

    @JvmStatic
    fun buildManager(): ManagerBuilder = ManagerBuilder()

    class AdsSettings {
        /** Logs of every step. */
        var debugMode = false

        /** The server serves test ads. */
        var testMode = false

        /** A rewarded ad instance may show an interstitial ad when no rewarded ad fills. */
        var allowInterstitialAdsWhenVideoCostAreLower = false

        /** The app's audience is children (COPPA); null when not said. */
        var taggedAudience: Boolean?
            get() = AdServices.taggedAudience
            set(value) {
                // Not stored here: reads and writes go to AdServices, so every AdsSettings
                // instance sees the same value.
                AdServices.taggedAudience = value
            }
    }

    class TargetingOptions {
        var keywords: Set<String>? = null
        var contentUrl: String? = null
    }

    /** Told when the SDK's start for a CAS id is over: error null on success. */
    fun interface OnInitializedListener {
        fun onCASInitialized(casId: String, error: AdError?)
    }

    /**
     * Starts the SDK for a CAS id: the server's config, the networks it names, and the consent
     * flow (shown when required, unless the flow given is disabled).
     */
    class ManagerBuilder {
        private var casId = ""
        private var consentFlow: ConsentFlow? = null
        private var listener: OnInitializedListener? = null

        fun withCasId(casId: String) = apply { this.casId = casId }

        fun withConsentFlow(flow: ConsentFlow) = apply { consentFlow = flow }

        /**
         * Writes the shared settings at once, not at build, so it holds even if build is never
         * called.
         */
        fun withTestAdMode(test: Boolean) = apply { settings.testMode = test }

        fun withCompletionListener(listener: OnInitializedListener) = apply { this.listener = listener }

        fun build(context: Context) {
            // casId starts empty, so without withCasId this throws IllegalArgumentException with
            // the given message.
            require(casId.isNotEmpty()) { "CAS id is required" }
            AdServices.prepare(context)
            consentFlow?.let { AdServices.consentManager.pendingFlow = it }
            val adapter = MainAdAdapterRegistry.getAdapter(casId)
            // Copies of the builder's fields, so calls on the builder after build do not change
            // what the callback reports.
            val id = casId
            val done = listener
            adapter.config.createInstance(id, object : MediationInitAdCallback {
                override fun onInitAdSuccess() {
                    // The listener is posted only after AdServices.onInitialized has run.
                    val finish = Runnable {
                        AdServices.onInitialized()
                        CASHandler.main { done?.onCASInitialized(id, null) }
                    }
                    CASHandler.main {
                        // Queued first: a flow shown at once ends on the SDK's thread, where it
                        // runs the queue, maybe before tryShowAutomatically returns.
                        AdServices.pendingEvent.add(finish)
                        // When no flow is shown automatically, the queue, finish included, runs
                        // right away.
                        if (!AdServices.consentManager.tryShowAutomatically()) runEventNodes(AdServices.pendingEvent)
                    }
                }

                override fun onInitAdFailure(error: AdError) {
                    // A failure skips AdServices.onInitialized and the pending queue; the
                    // listener, if any, gets the error.
                    CASHandler.main { done?.onCASInitialized(id, error) }
                }
            })?.initialize()
        }
    }
}
