/*
 * Keeps one MainAdAdapter per CAS id in a map guarded by its own lock. It also holds the flags
 * that decide how banner and medium rectangle units are chosen.
 */
package com.velvovik.internal.main

import com.velvovik.internal.mediation.AdapterConfig
import com.velvovik.internal.mediation.AdapterRegistry
import com.velvovik.internal.mediation.JsonMediationInfo
import com.cleversolutions.ads.AdNetwork

/** The main adapter of each CAS id the app uses. */
internal object MainAdAdapterRegistry {
    private val adapters = HashMap<String, MainAdAdapter>()

    /** The mediation unit of the SDK itself. */
    val defaultMediationInfo: JsonMediationInfo by lazy {
        // Built on first use and reused after that.
        JsonMediationInfo(AdapterRegistry.findAdapterById(AdNetwork.CORE), "Core")
    }

    /** Banners of medium rectangle size use the banner units. */
    @JvmField
    var forceMrec = false

    /** Medium rectangles have units of their own ("mrec_…"). */
    @JvmField
    var mrecOnly = false

    /** The CAS id of the first main adapter: the one another mediation's requests go to. */
    @Volatile
    var defaultCasId: String? = null
        private set

    fun findMainAdapter(casId: String): MainAdAdapter? = synchronized(adapters) { adapters[casId] }

    /** The main adapter of the CAS id, created (not yet started) on the first call. */
    fun getAdapter(casId: String): MainAdAdapter = synchronized(adapters) {
        // Creation happens inside the lock, so two threads asking for the same CAS id share one
        // adapter. The first adapter ever created fixes defaultCasId.
        adapters.getOrPut(casId) {
            val unit = MainAdUnit(casId)
            MainAdAdapter(unit).also {
                // The new adapter's config points to the CORE source.
                it.setConfig(AdapterConfig(AdapterRegistry.findAdapterById(AdNetwork.CORE), it))
                if (defaultCasId == null) defaultCasId = casId
            }
        }
    }
}
