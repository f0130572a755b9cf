/*
 * Describes one ad network and creates its adapter by reflection the first time it is asked for.
 * The companion's sourceArray holds the built-in networks by id, and sources starts as a copy of
 * it. getAdapter resolves a network to its own adapter class, to another source's adapter, or to a
 * placeholder. Creation is guarded by one lock shared by all sources.
 */
package com.velvovik.internal.mediation

import com.velvovik.internal.content.MediationConfig
import com.velvovik.internal.loadClassOrNull
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.debug
import com.cleversolutions.ads.AdNetwork

/**
 * A network the mediation loads from: its source (the adapter that serves it), its id, its names,
 * and its adapter, created from the adapter's class when first asked for.
 */
class MediationSource(
    val sourceId: Int,
    val id: Int,
    val name: String,
    val adapterName: String?,
    val networkName: String?
) {
    val networkId: Int
        get() = id

    val displayName: String?
        get() = networkName

    /** The bit of this network in the adapters mask. */
    val index: Int
        get() = if (id in 0 until 80) id else sourceId

    @Volatile
    var adapter: MediationAdapterBase? = null

    /**
     * A source whose adapter is still null counts as enabled.
     */
    val isEnabled: Boolean
        get() = adapter !== AdapterStub.disabled

    /**
     * The adapter of the network: created on the first call from its class; a network served by
     * another source gets that source's adapter, and one with no adapter in the app the placeholder.
     */
    fun getAdapter(create: Boolean): MediationAdapterBase {
        adapter?.let { return it }
        // The check is repeated inside the lock so two threads cannot both create an adapter. The
        // lock is shared by all sources and is reentrant, which covers the delegated call below.
        synchronized(lock) {
            adapter?.let { return it }
            val type = adapterName?.let { loadClassOrNull(it) }
            if (type == null) {
                // Only a created adapter is stored; the delegated and placeholder results are
                // looked up again on each call.
                if (sourceId != id && sourceId in 0..33) return AdapterRegistry.findAdapterById(sourceId).getAdapter(create)
                // create only decides whether the missing class is logged.
                if (create && adapterName != null) AdServices.debug("$name adapter not found in the app", 5)
                return AdapterPlaceholder.none
            }
            // A class with no no-argument constructor, or one that is not a MediationAdapterBase,
            // throws out of getAdapter and leaves adapter null.
            val created = type.getDeclaredConstructor().newInstance() as MediationAdapterBase
            created.setConfig(AdapterConfig(this, created))
            adapter = created
            return created
        }
    }

    fun getNetworkParameters(): MediationConfig = getAdapter(false).config

    override fun toString(): String = name

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        val none = MediationSource(-1, -1, "None", null, null)

        /** A network that the server names under another one's id. */
        @JvmField
        val alias = MediationSource(AdNetwork.CUSTOM, -1, "Alias", null, null)

        /** The built-in sources by id, with the class of each adapter the SDK has. */
        @JvmField
        val sourceArray: Array<MediationSource?> = arrayOfNulls<MediationSource>(34).also {
            for (id in it.indices) {
                val adapter = when (id) {
                    AdNetwork.GOOGLE -> "com.velvovik.adapters.GoogleAdapter"
                    AdNetwork.PANGLE -> "com.velvovik.adapters.PangleAdapter"
                    AdNetwork.DRAVIVAN -> "com.velvovik.adapters.DravivanAdapter"
                    AdNetwork.TALMEVEX -> "com.velvovik.adapters.TalmevexAdapter"
                    else -> null
                }
                val name = AdNetwork.getDisplayName(id)
                // An id with neither an adapter class nor a known display name stays null in the
                // array.
                if (adapter != null || !name.startsWith("Unknown")) it[id] = MediationSource(id, id, name, adapter, null)
            }
        }

        /** Every source by id: the built-in ones, then those the server's config adds. */
        @JvmField
        val sources: MutableList<MediationSource?> = ArrayList(sourceArray.asList())
    }
}
