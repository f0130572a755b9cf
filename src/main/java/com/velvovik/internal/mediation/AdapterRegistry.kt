/*
 * Works across every MediationSource. It reports which adapters are present as a bit mask for the
 * config request, rewrites each adapter's settings from the config, and looks up, disables or
 * notifies adapters. Disabling swaps a source's adapter for AdapterStub.disabled, which
 * configuration and network start then skip. Walks that change sources or settings hold
 * MediationSource.lock, and each settings map changes under its config's lock. Notifications go
 * only to initialized adapters, and the post methods run them on the CASHandler thread.
 */
package com.velvovik.internal.mediation

import android.util.Log
import com.velvovik.internal.logError
import com.velvovik.internal.parseSettingsMap
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.debug
import com.velvovik.sdk.base.CASHandler
import org.json.JSONArray

object AdapterRegistry {

    /**
     * Two lowercase hex digits; a negative byte such as -1 gives "ff".
     */
    private fun byteToHex(num: Byte): CharSequence {
        return String.format("%02x", num)
    }

    fun getAdaptersMask(): String {
        // 80 bits, one per source index: index 11 sets bit 3 of byte 1, so the mask begins "0008".
        val bits = ByteArray(10)
        for (source in MediationSource.sources) {
            // Only enabled sources that have an adapter name set their bit.
            if (source != null && source.adapterName != null && source.isEnabled) {
                val index = source.index
                val i = index / 8
                // Sets bit index % 8 of byte index / 8 and keeps the other bits of that byte.
                bits[i] = (bits[i].toInt() or (1 shl (index % 8))).toByte()
            }
        }
        // Always 20 hex characters, byte 0 first.
        return bits.joinToString(separator = "") { byteToHex(it) }
    }

    fun configureAdapters(settings: JSONArray?) {
        // Clears every adapter's settings first so adapters absent from the new array keep no
        // stale values.
        synchronized(MediationSource.lock) {
            for (source in MediationSource.sourceArray) {
                source?.adapter?.config?.parsedSettings = null
            }
        }
        if (settings != null) {
            for (i in 0 until settings.length()) {
                try {
                    val item = settings.optJSONObject(i) ?: continue
                    // A missing id becomes -1, which resolves to MediationSource.none.
                    val id = item.optInt("id", -1)
                    val source = findAdapterById(id)
                    val adapter = source.getAdapter(false)
                    // Entries for a disabled adapter are ignored.
                    if (adapter === AdapterStub.disabled) {
                        continue
                    }
                    synchronized(adapter.config.lock) {
                        val localMap = adapter.config.parsedSettings
                        // A map exists when this adapter has already received settings, for
                        // example from an earlier entry with the same id. The new entry's keys are
                        // then merged in as raw JSON values rather than parsed.
                        if (localMap != null) {
                            val iterator = item.keys()
                            while (iterator.hasNext()) {
                                val key = iterator.next()
                                // Keys are lowercased; new values overwrite existing ones.
                                localMap[key.lowercase()] = item[key]
                            }
                        } else {
                            // The first entry for an adapter is parsed whole.
                            adapter.config.parsedSettings = parseSettingsMap(item)
                        }
                    }
                } catch (e: Throwable) {
                    // A bad entry is logged and skipped; the remaining entries are still applied.
                    logError(e, StringBuilder("Configure adapter "), AdServices, 6)
                }
            }
        }
    }

    fun findAdapterById(id: Int): MediationSource {
        // Built-in sources first; ids above 33 fall back to the dynamic list. Never returns null.
        val byIndex = MediationSource.sourceArray.getOrNull(id)
        return if (byIndex == null) {
            if (id > 33) {
                MediationSource.sources.getOrNull(id) ?: MediationSource.none
            } else {
                MediationSource.none
            }
        } else {
            byIndex
        }
    }

    fun findAdapterByName(name: String): MediationSource? {
        for (source in MediationSource.sources) {
            // The first match by name or networkName wins.
            if (source != null && (source.name == name || source.networkName == name)) {
                return source
            }
        }
        return null
    }

    fun disableAdapters(names: List<String>, reason: String) {
        synchronized(MediationSource.lock) {
            for (name in names) {
                for (source in MediationSource.sources) {
                    if (
                        source != null &&
                        (source.name == name || source.networkName == name)
                    ) {
                        AdServices.debug("${source.name} Adapter disabled by $reason", 3)
                        // The stub makes configureAdapters and MainAdUnit.startNetworks skip this
                        // source.
                        source.adapter = AdapterStub.disabled
                        // Only the first matching source per name is disabled.
                        break
                    }
                }
            }
        }
    }

    fun getStatusString(): String {
        // One character per built-in source, '1' when enabled.
        val chars = CharArray(MediationSource.sourceArray.size)
        for (i in chars.indices) {
            val source = MediationSource.sourceArray[i]
            chars[i] = if (source != null && source.isEnabled) '1' else '0'
        }
        return String(chars)
    }

    /**
     * Runs on the caller's thread; postMuteSounds posts the same work instead.
     */
    fun updateMuteSounds(mute: Boolean) = forEachStarted("Update mute sounds") { it.onMuteAdSoundsChanged(mute) }

    /** Each started adapter hears the user's current privacy, on the CASHandler thread. */
    fun postPrivacyChanged() {
        CASHandler.post {
            // Consent is read when the posted work runs, not when it is posted.
            forEachStarted("Update privacy") { it.onUserPrivacyChanged(AdServices.consent) }
        }
    }

    private inline fun forEachStarted(action: String, notify: (MediationAdapterBase) -> Unit) {
        for (source in MediationSource.sourceArray) {
            val adapter = source?.adapter ?: continue
            try {
                // Only initialized adapters are notified; one failure does not stop the rest.
                if (adapter.isInitialized) {
                    notify(adapter)
                }
            } catch (e: Throwable) {
                // The failure is logged through that adapter, with its stack trace.
                adapter.debug("$action failed ${Log.getStackTraceString(e)}", 5)
            }
        }
    }

    fun postMuteSounds(mute: Boolean) {
        // Posted so adapters are notified on the CASHandler thread rather than the caller's.
        CASHandler.post {
            updateMuteSounds(mute)
        }
    }
}
